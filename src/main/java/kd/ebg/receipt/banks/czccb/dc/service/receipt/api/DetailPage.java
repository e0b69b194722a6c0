/*
 * Supplies the paging rules for the history-detail query: the first tag, the next tag and the
 * last-page test. A tag is a start position carried in the request, and each page asks for
 * PAGE_SIZE rows.
 */
package kd.ebg.receipt.banks.czccb.dc.service.receipt.api;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class DetailPage {
    /**
     * Rows per page. This value also sets the step between tags and the turnPageShowNum that
     * HisDetailPacker sends.
     */
    public static final int PAGE_SIZE = 50;

    public String getFirstPageTag() throws EBServiceException {
        return "1";
    }

    /**
     * 获取下一页标志位
     *
     * @param rspStr
     * @return
     * @throws EBServiceException
     */
    public String getNextPageTag(String rspStr, String pageTag) throws EBServiceException {

        // The tag is a start position, not a page number: "1" becomes "51".
        return String.valueOf(Integer.parseInt(pageTag) + PAGE_SIZE);
    }

    /**
     * 判断是否为最后一页
     *
     * @param rspStr
     * @return
     * @throws EBServiceException
     */
    public boolean isLastPage(String rspStr, String pageTag) throws EBServiceException {
        if (StringUtils.isEmpty(rspStr)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获得报文为空", "DetailPage_0", "ebg-receipt-banks-czccb-dc"));
        }
        // The XML body follows the first '#'. With no '#', indexOf gives -1 and the whole string
        // is parsed.
        int index = rspStr.indexOf("#");
        String body = rspStr.substring(index + 1, rspStr.length());
        try {
            Element bankData = JDomUtils.string2Root(body, "UTF-8");
            Element opRep = bankData.getChild("opRep");
            Element opResult = opRep.getChild("opResult");
            String retCode = opResult.getChildTextTrim("retCode");
            boolean isSuccess = "000000".equalsIgnoreCase(retCode);
            /**
             * 非000000表示已经结束，这种情况下默认判断为最后一页。
             */
            if (!isSuccess) {
                return true;
            }
            String turnPageTotalNum = opResult.getChildTextTrim("turnPageTotalNum");

            // The page is last when the tag just sent is at or above turnPageTotalNum. With tag
            // "51" and a value of 40 this returns true; with tag "1" it returns false.
            return Integer.parseInt(pageTag) >= Integer.parseInt(turnPageTotalNum);

        } catch (Exception e) {
            // A missing node or a non-numeric value ends here as a service exception.
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("判断页数失败", "DetailPage_1", "ebg-receipt-banks-czccb-dc"), e);
        }

    }
}
