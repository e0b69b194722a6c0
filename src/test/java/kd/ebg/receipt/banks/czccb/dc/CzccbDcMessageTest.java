/*
 * Checks three message helpers of the CZCCB_DC version without the bank front: how Parser reads a
 * result code and message from the header or from the XML body, how SignService treats a signing
 * reply with no sign element, and how Packer counts message length. The signing test starts its
 * own loopback HTTP server that answers plain ok, and loads the version with only ip and signPort
 * set.
 */
package kd.ebg.receipt.banks.czccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.api.SignService;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.util.HisDetailParser;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.util.Packer;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.util.Parser;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.start.ReceiptTaskStart;

import org.junit.jupiter.api.Test;

class CzccbDcMessageTest {

    @Test
    void parserGivesHeaderAndBodyErrors() {
        // The first five digits are a length prefix, not part of the code: CCCCCC|签名验证失败|# is
        // 6+1+12+1+1 = 21 bytes in GBK, hence 00021, and the code read is CCCCCC.
        BankResponse header = Parser.parseResponse("00021CCCCCC|签名验证失败|#");
        assertEquals("CCCCCC", header.getResponseCode());
        assertEquals("签名验证失败", header.getResponseMessage());

        // The header carries header text but the body has its own retMessage, and the parsed
        // message is taken from the body; the same failed reply gives HisDetailParser an empty
        // detail list rather than an exception.
        String bodyError = "00000E00001|header text|#<BankData><opRep><opResult><retCode>E00001</retCode>"
                + "<retMessage>账号不存在</retMessage></opResult></opRep></BankData>";
        BankResponse body = Parser.parseResponse(bodyError);
        assertEquals("E00001", body.getResponseCode());
        assertEquals("账号不存在", body.getResponseMessage());
        assertTrue(new HisDetailParser().parseDetail(new BankDetailRequest(), bodyError).isEmpty());
    }

    @Test
    void signReplyWithoutSignIsRefused() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress when the
        // login values are set.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The reply is exactly the two bytes ok, with no sign element, which SignService is
            // expected to turn into EBServiceException.
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write("ok".getBytes());
            }
        });
        server.start();
        try {
            Properties login = new Properties();
            login.setProperty("ip", "127.0.0.1");
            login.setProperty("signPort", String.valueOf(server.getAddress().getPort()));
            ReceiptTaskStart.loadVersion("CZCCB_DC", login);
            assertThrows(EBServiceException.class, () -> SignService.getSignData("CBE010102|#<BankData/>", "UTF-8"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void lengthCountsGbkBytesInFiveDigits() {
        // 中 and 文 take two bytes each in GBK and a takes one, so the length is 2+2+1 = 5, padded
        // to five digits.
        assertEquals("00005", Packer.getLength("中文a"));
    }
}
