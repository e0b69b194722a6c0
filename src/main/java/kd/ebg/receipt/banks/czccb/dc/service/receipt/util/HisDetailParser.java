/*
 * Turns a history-detail response into DetailInfo rows. parseDetail first reads the result code
 * through Parser.parseResponse and calls getDetail only for "000000". getDetail walks
 * BankData/opRep/opResult/list in the XML after the first '#' and maps each row to a DetailInfo.
 */
package kd.ebg.receipt.banks.czccb.dc.service.receipt.util;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class HisDetailParser {
    /**
     * 解析对账单(包体+交易结果)
     *
     * @param rspStr
     * @return
     * @throws EBServiceException
     */
    public List<DetailInfo> parseDetail(BankDetailRequest rqst, String rspStr) throws EBServiceException {
        // Any other code, including the "CCCCCC" header form that Parser reports, yields this
        // empty list rather than an error.
        List<DetailInfo> detailInfoList = new ArrayList<DetailInfo>(16);
        /** 1.获取交易结果 **/
        BankResponse rsp = Parser.parseResponse(rspStr);
        String responseCode = rsp.getResponseCode();
        /** 2.如果交易成功解析对账单，否则结束**/
        if ("000000".equalsIgnoreCase(responseCode)) {
            detailInfoList = this.getDetail(rspStr, rqst.getAcnt());
        }
        return detailInfoList;
    }


    /**
     * 解析对账单(包体)
     *
     * @param rspStr
     * @param reqAcnt
     * @return
     * @throws EBServiceException
     */
    public List<DetailInfo> getDetail(String rspStr, BankAcnt reqAcnt) throws EBServiceException {

        // Only the text after the first '#' is XML. Without '#', the index is -1 and the whole
        // response is parsed.
        int index = rspStr.indexOf("#");
        String body = rspStr.substring(index + 1, rspStr.length());
        List<DetailInfo> detailInfos = new ArrayList<DetailInfo>(16);
        try {
            Element bankData = JDomUtils.string2Root(body, "UTF-8");
            Element opRep = bankData.getChild("opRep");
            Element opResult = opRep.getChild("opResult");
            // If the list element is absent, the next call throws and the failure is reported with
            // the body text. An empty list gives no rows.
            Element list = opResult.getChild("list");
            List<Element> rows = list.getChildren();
            for (Element row : rows) {
                DetailInfo detailInfo = new DetailInfo();
                String loanFlag = row.getChildText("loanFlag");
                String transferSum = row.getChildText("transferSum");
                String transferFlowNo = row.getChildText("transferFlowNo");
                String seqNo = row.getChildText("seqNo");
                // transferSum is stored as the explanation, loanFlag as reversed1 and
                // transferFlowNo as receiptNo. getChildText gives null for a missing child, so
                // absent fields stay null.
                detailInfo.setExplanation(transferSum);
                detailInfo.setReversed1(loanFlag);
                detailInfo.setReversed2(seqNo);//为了查询回单需要的轮询参数
                detailInfo.setReceiptNo(transferFlowNo);
                detailInfos.add(detailInfo);
            }
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("解析报文失败--%s", "HisDetailParser_4", "ebg-receipt-banks-czccb-dc"), body), e);
        }
        return detailInfos;
    }
}
