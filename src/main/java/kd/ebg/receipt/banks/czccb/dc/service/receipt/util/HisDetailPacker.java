/*
 * Builds the signed request message for one page of the history-detail query. packDetail joins the
 * pipe-separated header from Packer, an XML body from createBody and the signature from
 * SignService. It then prefixes the five-digit byte length from Packer.getLength, giving length,
 * header, body and signature in that order.
 */
package kd.ebg.receipt.banks.czccb.dc.service.receipt.util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.receipt.banks.czccb.dc.constant.CzccbDcConstants;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.api.DetailPage;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.api.SignService;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.common.framework.frame.EBGLogger;

public class HisDetailPacker {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(HisDetailPacker.class);

    public String packDetail(BankDetailRequest rqst, String pageTag) throws EBServiceException {
        BankAcnt bankAcnt = rqst.getAcnt();
        String header = Packer.createHeadMessage(CzccbDcConstants.CBE010102);
        String body = createBody(rqst, bankAcnt.getAccNo(), pageTag);
        String reqMsg = header + body;
        //拼装签名
        String signData = SignService.getSignData(reqMsg, "UTF-8");
        reqMsg = header + body + signData;
        //拼接长度
        String strLen = Packer.getLength(reqMsg);
        logger.info("封装的报文如下：" + strLen + reqMsg);
        return strLen + reqMsg;
    }

    private String createBody(BankDetailRequest rqst, String accountNo, String pageTag) throws EBServiceException {
        StringBuilder sbBody = new StringBuilder();
        try {
            String encoding = "UTF-8";
            sbBody.append("<?xml version=\"1.0\" encoding=\"").append(encoding).append("\"?>\r\n");

            sbBody.append("<BankData>");
            sbBody.append("<opReq>");
            sbBody.append("<ReqParam>");

            sbBody.append("<accountNo>").append(accountNo).append("</accountNo>");
            // pageTag is a 1-based start position that moves in steps of PAGE_SIZE.
            sbBody.append("<turnPageBeginPosTemp>").append(pageTag).append("</turnPageBeginPosTemp>");
            // Asks for PAGE_SIZE rows, the same step that DetailPage adds to the tag between
            // requests.
            sbBody.append("<turnPageShowNum>").append(DetailPage.PAGE_SIZE).append("</turnPageShowNum>");
            //起始日期
            LocalDate localDate = rqst.getStartDate();
            // Each LocalDate is taken to midnight in the system default zone, turned into a Date
            // and formatted as yyyyMMdd.
            ZoneId zone = ZoneId.systemDefault();
            Instant instant = localDate.atStartOfDay().atZone(zone).toInstant();
            Date date = Date.from(instant);
            sbBody.append("<beginDate>").append(DateTimeUtils.format(date, "yyyyMMdd")).append("</beginDate>");

            //截止日期
            localDate = rqst.getEndDate();
            // The end date goes through the same conversion. queryReceiptList sets it equal to the
            // start date.
            instant = localDate.atStartOfDay().atZone(zone).toInstant();
            date = Date.from(instant);
            sbBody.append("<endDate>").append(DateTimeUtils.format(date, "yyyyMMdd")).append("</endDate>");
            // The direction is left empty and the amount range spans 0 to 9999999999999, so the
            // request sets no direction filter and uses the widest amount range written here.
            sbBody.append("<transferDirection></transferDirection>");

            sbBody.append("<beginAmt>0</beginAmt>");
            sbBody.append("<endAmt>9999999999999</endAmt>");
            sbBody.append("</ReqParam>");
            sbBody.append("</opReq>");
            sbBody.append("</BankData>");
        } catch (Exception e) {
            // The error text carries the request's page number and the tag being sent.
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("构造字节流失败%1$s==%2$s",
                    "HisDetailPacker_1", "ebg-receipt-banks-czccb-dc"), rqst.getPageNum(), pageTag), e);
        }

        return sbBody.toString();
    }
}
