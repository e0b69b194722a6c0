/*
 * Stand-in for the bank's front, which cannot be had here: its direct-connect service (TCP, GBK,
 * CBE010102 history query and CBE030108 receipt query over the rows of a CSV file) and its
 * signing service (HTTP, SHA256withRSA), both on 127.0.0.1 only, with one RSA key pair made at
 * start.
 */
package bankfront;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class BankFront {
    private static final Charset GBK = Charset.forName("GBK");
    /** Columns of the data file, whose first line is a header. */
    private static final String[] COLUMNS = {"accountNo", "date", "transferFlowNo", "seqNo", "loanFlag", "transferSum"};
    private static final int ACCOUNT = 0, DATE = 1, FLOW = 2, SEQ = 3, FLAG = 4, SUM = 5;

    private final List<String[]> rows = new ArrayList<>();
    private final KeyPair keys;
    private final ServerSocket bank;
    private final HttpServer signer;

    public BankFront(int bankPort, int signPort, Path data) throws Exception {
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (!line.trim().isEmpty()) {
                rows.add(line.trim().split(","));
            }
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        signer = HttpServer.create(new InetSocketAddress(loopback, signPort), 0);
        signer.createContext("/", exchange -> {
            byte[] reply;
            try {
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(keys.getPrivate());
                signature.update(ByteStreams.toByteArray(exchange.getRequestBody()));
                reply = ("<sign>" + Base64.getEncoder().encodeToString(signature.sign()) + "</sign>").getBytes(StandardCharsets.US_ASCII);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        signer.start();
        bank = new ServerSocket(bankPort, 50, loopback);
        Thread thread = new Thread(this::serve, "bank-front");
        thread.setDaemon(true);
        thread.start();
    }

    public int getBankPort() {
        return bank.getLocalPort();
    }

    public int getSignPort() {
        return signer.getAddress().getPort();
    }

    public void stop() throws Exception {
        bank.close();
        signer.stop(0);
    }

    private void serve() {
        while (!bank.isClosed()) {
            try (Socket socket = bank.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] length = new byte[5];
                in.readFully(length);
                byte[] message = new byte[Integer.parseInt(new String(length, StandardCharsets.US_ASCII))];
                in.readFully(message);
                socket.getOutputStream().write(answer(new String(message, GBK)).getBytes(GBK));
            } catch (Exception e) {
                if (!bank.isClosed()) {
                    System.err.println("bank front: " + e);
                }
            }
        }
    }

    /** The message is header (up to "#"), XML body, then the signature of both in sign tags. */
    private String answer(String message) throws Exception {
        int sign = message.lastIndexOf("<sign>");
        int end = message.lastIndexOf("</sign>");
        if (sign < 0 || end < sign || !verify(message.substring(0, sign), message.substring(sign + 6, end))) {
            return withLength("CCCCCC|签名验证失败|#");
        }
        int hash = message.indexOf('#');
        Element param = new SAXBuilder().build(new StringReader(message.substring(hash + 1, sign)))
                .getRootElement().getChild("opReq").getChild("ReqParam");
        return message.startsWith("CBE010102") ? history(param) : receipt(param);
    }

    private boolean verify(String signed, String base64) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(keys.getPublic());
        signature.update(signed.getBytes(StandardCharsets.UTF_8));
        try {
            return signature.verify(Base64.getDecoder().decode(base64));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** CBE010102: one page of the account's rows between beginDate and endDate. */
    private String history(Element param) {
        String account = param.getChildText("accountNo");
        Element result = new Element("opResult");
        if (rows.stream().noneMatch(row -> row[ACCOUNT].equals(account))) {
            result.addContent(new Element("retCode").setText("E00001"));
            result.addContent(new Element("retMessage").setText("账号不存在"));
            return withLength("E00001|账号不存在|#" + xml(result));
        }
        DateTimeFormatter basic = DateTimeFormatter.BASIC_ISO_DATE;
        LocalDate begin = LocalDate.parse(param.getChildText("beginDate"), basic);
        LocalDate end = LocalDate.parse(param.getChildText("endDate"), basic);
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows) {
            LocalDate date = LocalDate.parse(row[DATE]);
            if (row[ACCOUNT].equals(account) && !date.isBefore(begin) && !date.isAfter(end)) {
                found.add(row);
            }
        }
        int from = Integer.parseInt(param.getChildText("turnPageBeginPosTemp")) - 1;
        int to = Math.min(found.size(), from + Integer.parseInt(param.getChildText("turnPageShowNum")));
        result.addContent(new Element("retCode").setText("000000"));
        result.addContent(new Element("retMessage").setText("交易成功"));
        result.addContent(new Element("turnPageTotalNum").setText(String.valueOf(found.size())));
        Element list = new Element("list");
        result.addContent(list);
        for (String[] row : found.subList(Math.min(from, to), to)) {
            Element item = new Element("row");
            for (int column : new int[] {FLAG, SUM, FLOW, SEQ}) {
                item.addContent(new Element(COLUMNS[column]).setText(row[column]));
            }
            list.addContent(item);
        }
        return withLength("000000|交易成功|#" + xml(result));
    }

    /** CBE030108: the row's receipt as a one-page PDF, answered as XML alone. */
    private String receipt(Element param) throws Exception {
        String flag = "1".equals(param.getChildText("loanFlag")) ? "D" : "2".equals(param.getChildText("loanFlag")) ? "C" : "";
        Element result = new Element("opResult");
        for (String[] row : rows) {
            if (row[ACCOUNT].equals(param.getChildText("accountNo")) && row[FLOW].equals(param.getChildText("reference"))
                    && row[SEQ].equals(param.getChildText("seqNo")) && row[FLAG].equals(flag)) {
                result.addContent(new Element("retCode").setText("000000"));
                Element list = new Element("list");
                list.addContent(new Element("row").addContent(new Element("pdfStrBase64").setText(pdf(row))));
                return xml(result.addContent(list));
            }
        }
        result.addContent(new Element("retCode").setText("E00002"));
        result.addContent(new Element("retMessage").setText("回单不存在"));
        return xml(result);
    }

    private String pdf(String[] row) throws Exception {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                content.setLeading(18);
                content.newLineAtOffset(60, 720);
                content.showText("Receipt");
                for (int i = 0; i < COLUMNS.length; i++) {
                    content.newLine();
                    content.showText(COLUMNS[i] + ": " + row[i]);
                }
                content.endText();
            }
            document.save(out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        }
    }

    private static String xml(Element opResult) {
        Element bankData = new Element("BankData");
        bankData.addContent(new Element("opRep").addContent(opResult));
        return new XMLOutputter(Format.getCompactFormat()).outputString(new org.jdom2.Document(bankData));
    }

    private static String withLength(String reply) {
        return String.format("%05d", reply.getBytes(GBK).length) + reply;
    }

    /** Arguments: bankPort signPort data.csv */
    public static void main(String[] args) throws Exception {
        BankFront front = new BankFront(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Paths.get(args[2]));
        System.out.println("bank front: direct-connect on 127.0.0.1:" + front.getBankPort()
                + ", signing on http://127.0.0.1:" + front.getSignPort() + "/, data " + args[2]);
        Thread.currentThread().join();
    }
}
