/*
 * Builds and reads the bank's receipt query message for one account. pack takes the account from
 * the request and three running parameters, and builds header and body with RequestPacker. It
 * signs their concatenation through SignService and prefixes the five-digit byte length. parse
 * hands the response to ResponseParser and wraps the result as a success.
 */
package kd.ebg.receipt.banks.czccb.dc.service.receipt.api;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.receipt.banks.czccb.dc.constant.CzccbDcConstants;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.util.Packer;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.util.RequestPacker;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.util.ResponseParser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public class ReceiptQueryImpl extends AbstractBankReceiptImpl implements IBankReceipt {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ReceiptQueryImpl.class);

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return CzccbDcConstants.CBE030108;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        String accNo = bankReceiptRequest.getAccNo();
        // These running parameters share their names with the row fields loanFlag, transferFlowNo
        // and seqNo that HisDetailParser reads from detail responses.
        String loanFlag = RequestContextUtils.getRunningParam("loanFlag");
        String transferFlowNo = RequestContextUtils.getRunningParam("transferFlowNo");
        String seqNo = RequestContextUtils.getRunningParam("seqNo");
        String body = RequestPacker.receiptPackerBody(accNo, loanFlag, transferFlowNo, seqNo);
        String header = RequestPacker.createHeadMessage(CzccbDcConstants.CBE030108);
        //拼装签名
        String reqMsg = header + body;
        // The signature covers header plus body only and is then appended after them, so the
        // length below is computed over all three parts.
        String signData = SignService.getSignData(reqMsg, "UTF-8");
        reqMsg = header + body + signData;
        //拼接长度
        String strLen = Packer.getLength(reqMsg);
        // Response logging is switched off here and switched back on at the start of parse.
        EBContext.getContext().setRemoveWriteResponseLog(true);
        return strLen + reqMsg;
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        EBContext.getContext().setRemoveWriteResponseLog(false);
        if (responseStr.length() < 500) {
            logger.info("响应报文：\n" + responseStr);
        }
        return BankReceiptResponseEB.success(ResponseParser.receiptParser(responseStr));
    }
}
