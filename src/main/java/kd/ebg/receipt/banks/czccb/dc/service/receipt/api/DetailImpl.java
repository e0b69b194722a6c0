/*
 * Collects a bank account's transaction details for one business day from the bank's
 * history-detail service, one page at a time. queryReceiptList builds the request and repeats
 * doBiz. pack sends the page tag held in the inherited current-page state. parse reads the
 * response, records whether it was the last page and moves the tag forward, using DetailPage for
 * the paging rules. HisDetailPacker builds each request message and HisDetailParser turns each
 * response into DetailInfo rows. The current page and the last-page flag are state shared by pack
 * and parse, so pack must read the tag before parse advances it.
 */
package kd.ebg.receipt.banks.czccb.dc.service.receipt.api;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.receipt.banks.czccb.dc.constant.CzccbDcConstants;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.util.HisDetailPacker;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.util.HisDetailParser;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IHisDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.model.DetailInfo;

/**
 * 历史明细查询
 */
public class DetailImpl extends AbstractDetailImpl implements IHisDetail {
    public HisDetailPacker hisDetailPacker = new HisDetailPacker();

    public HisDetailParser hisDetailParser = new HisDetailParser();

    public DetailPage detailPage = new DetailPage();

    /**
     * 按日期逐页查询账号的历史明细，供回单查询使用
     *
     * @param accNo        请求的银行账号
     * @param bizDate      业务日期
     * @return 当日全部明细
     */
    public static List<DetailInfo> queryReceiptList(String accNo, LocalDate bizDate) {
        // A new instance per call keeps the page tag and last-page flag of this query apart from
        // any other query.
        DetailImpl detail = new DetailImpl();

        BankDetailRequest request = new BankDetailRequest();
        BankAcnt bankAcnt = new BankAcnt();
        BankHeader header = new BankHeader();
        header.setAcnt(bankAcnt);
        bankAcnt.setAccNo(accNo);
        // Start and end are the same day, so the request covers only bizDate.
        request.setEndDate(bizDate);
        request.setStartDate(bizDate);
        request.setHeader(header);
        List<DetailInfo> detailInfos = new ArrayList<>(1);

        // Paging restarts at tag "1". The loop ends only when isLastPage turns true, and within
        // this class that flag is set by parse from each response.
        detail.setCurrentPage(detail.detailPage.getFirstPageTag());
        detail.setLastPage(Boolean.FALSE);

        boolean last = false;

        while (!last) {
            EBBankDetailResponse response = detail.doBiz(request);
            List<DetailInfo> receiveItems = response.getDetails();
            if (Objects.nonNull(response) && Objects.nonNull(receiveItems)) {
                detailInfos.addAll(receiveItems);
            }
            last = detail.isLastPage();
        }

        return detailInfos;
    }


    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return CzccbDcConstants.CBE010102;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("查询明细", "HisDetailImpl_0", "ebg-receipt-banks-czccb-dc");
    }

    /**
     * 打包
     */
    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        String pageTag = getCurrentPage();
        return hisDetailPacker.packDetail(bankDetailRequest, pageTag);
    }

    /**
     * 解析响应报文
     */
    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String responseStr) {
        EBBankDetailResponse response = new EBBankDetailResponse();
        String pageTag = getCurrentPage();
        // The last-page check uses the tag that was just sent, before the tag is advanced below.
        // The first response is judged with "1", while the next request carries "51".
        setLastPage(detailPage.isLastPage(responseStr, pageTag));

        List<DetailInfo> detailInfos = hisDetailParser.parseDetail(bankDetailRequest, responseStr);
        response.setDetails(detailInfos);

        setCurrentPage(detailPage.getNextPageTag(responseStr, pageTag));
        return response;
    }
}
