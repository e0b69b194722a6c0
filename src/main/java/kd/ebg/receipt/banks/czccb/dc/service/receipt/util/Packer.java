/*
 * Provides the two framing pieces of each request: a pipe-separated header ending in '#' and a
 * five-digit byte-length prefix. Header values come from fixed constants, the current time and the
 * bank parameters of the running request.
 */
package kd.ebg.receipt.banks.czccb.dc.service.receipt.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.receipt.banks.czccb.dc.constant.CzccbDcConstants;

/**
 * 打包工具
 */
public class Packer {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(Packer.class);

    /**
     * 构造头文件
     *
     * @param serviceId
     * @return
     */
    public static String createHeadMessage(String serviceId) throws EBServiceException {
        String bsnCode = "010101";
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String reqTime = dateFormat.format(now);
        // The business code, serial number and channel are fixed for every message; only the
        // request time changes between calls.
        String serialNo = "1000000000";
        String channel = "LN";
        String customerId = RequestContextUtils.getParameter().getBankParameter("customerId");
        String userId = RequestContextUtils.getParameter().getBankParameter("user_id");
        String certType = RequestContextUtils.getParameter().getBankParameter("certType");
        String certNo = RequestContextUtils.getParameter().getBankParameter("certNo");


        StringBuilder sbHeader = new StringBuilder();
        sbHeader.append(serviceId).append("|").append(customerId).append("|").append(userId).append("|");
        sbHeader.append(bsnCode).append("|").append(reqTime).append("|").append(serialNo).append("|");
        // The trailing '#' separates the header from the body, and the parsers find the XML after
        // the first '#'.
        sbHeader.append(channel).append("|").append(certType).append("|").append(certNo).append("|#");
        return sbHeader.toString();
    }

    /**
     * 获取报文长度
     * @param reqMsg
     * @return
     */
    public static String getLength(String reqMsg) {
        int length = 0;
        try {
            // The length counts bytes in CzccbDcConstants.ENCODING, not characters, so multi-byte
            // text raises it. If encoding fails, the error is only logged and the length stays 0.
            length = reqMsg.getBytes(CzccbDcConstants.ENCODING).length;
        } catch (Exception e) {
            logger.error(e.toString());
        }
        // Pads to at least five digits, so 1234 bytes give "01234". DecimalFormat does not cut
        // longer values, so 123456 gives "123456".
        DecimalFormat df = new DecimalFormat("00000");
        return df.format(length);
    }
}
