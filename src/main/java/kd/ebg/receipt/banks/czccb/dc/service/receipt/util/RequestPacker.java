/*
 * Builds the two text parts of a receipt request: an XML body that carries the account, loanFlag,
 * reference and seqNo, and a header line delimited by '|'. The two methods share no state and can
 * be called in either order. The header takes its customer, user and certificate fields from the
 * bank parameters of the current request context, so it depends on that context being populated.
 */
package kd.ebg.receipt.banks.czccb.dc.service.receipt.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.util.JDomExtUtils;

import org.jdom2.Document;
import org.jdom2.Element;

public class RequestPacker {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(RequestPacker.class);

    /**
     * The body nests BankData > opReq > ReqParam. Each call gets a fresh orderFlowNo from
     * Sequence, so two calls with the same arguments still produce different XML. subaccountNo is
     * always sent empty.
     */
    public static String receiptPackerBody(String acNo, String loanFlag,String transferFlowNo,String seqNo) {
        Element bankData = JDomExtUtils.createRoot("BankData");
        Element opReq = JDomUtils.addChild(bankData, "opReq");
        Element reqParam = JDomUtils.addChild(opReq, "ReqParam");
        JDomUtils.addChild(reqParam, "orderFlowNo", Sequence.genSequence());
        JDomUtils.addChild(reqParam, "accountNo", acNo);
        JDomUtils.addChild(reqParam, "subaccountNo", "");
        JDomUtils.addChild(reqParam, "loanFlag", loanFlag);
        JDomUtils.addChild(reqParam, "reference", transferFlowNo);
        JDomUtils.addChild(reqParam, "seqNo", seqNo);
        // The document is serialized as UTF-8 text.
        return JDomUtils.doc2StrUTF8(new Document(bankData));
    }

    /**
     * The fields are joined in a fixed order: serviceId, customerId, userId, bsnCode, reqTime,
     * serialNo, channel, certType, certNo. Each field is followed by '|', and a final '#' closes
     * the header, so serviceId "S1" yields "S1|…|certNo|#".
     */
    public static String createHeadMessage(String serviceId) throws EBServiceException {
        String bsnCode = "030108";
        Date now = new Date();
        // A new formatter is created on every call and gives a 14-digit local timestamp with
        // seconds precision.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        String reqTime = dateFormat.format(now);
        String serialNo = Sequence.gen8Sequence();
        String channel = "LN";
        // If a parameter is null, StringBuilder writes the text "null" into that field.
        String customerId = RequestContextUtils.getParameter().getBankParameter("customerId");
        String userId = RequestContextUtils.getParameter().getBankParameter("user_id");
        String certType = RequestContextUtils.getParameter().getBankParameter("certType");
        String certNo = RequestContextUtils.getParameter().getBankParameter("certNo");

        StringBuilder sbHeader = new StringBuilder();
        sbHeader.append(serviceId).append("|").append(customerId).append("|")
                .append(userId).append("|");
        sbHeader.append(bsnCode).append("|").append(reqTime).append("|")
                .append(serialNo).append("|");
        sbHeader.append(channel).append("|").append(certType).append("|")
                .append(certNo).append("|").append("#");

        return sbHeader.toString();

    }
}
