/*
 * Handles a receipt task in processing state for one account and one date. It lists that day's
 * receipt details, fetches each receipt as base64 and writes it as a PDF into the dated backup
 * folder. It then returns the file names it wrote. The request built for each fetch carries only
 * the account and date, so the per-receipt values are put into the request context as running
 * parameters just before each query call. The names use the field order that CzccbDcFileParser
 * splits on "_". A run that yields no files throws ReceiptException instead of returning an empty
 * success.
 */
package kd.ebg.receipt.banks.czccb.dc.service.receipt;

import static kd.ebg.receipt.banks.czccb.dc.constant.CzccbDcConstants.RECEIPTSEPERATOR;
import static kd.ebg.receipt.banks.czccb.dc.constant.CzccbDcConstants.VERSION_ID;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.api.DetailImpl;
import kd.ebg.receipt.banks.czccb.dc.service.receipt.api.ReceiptQueryImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;

public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger log = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);

    /**
     * Returns true only when the request and its task status are both non-null and the status
     * equals the PROCESSING id. A null request or a null status gives false.
     */
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        } else {
            Integer status = request.getTaskStatus();
            if (status == null) {
                return false;
            } else {
                return status == TaskStatus.PROCESSING.getId();
            }
        }
    }

    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {

        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        // All files of one run land in a single folder keyed by version id, account and formatted
        // date.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(VERSION_ID, accNo, transDateStr);
        List<DownloadListDetail> result = new ArrayList<>(16);
        List<DetailInfo> detailInfos =  DetailImpl.queryReceiptList( accNo,  transDate);

        for(DetailInfo detailInfo:detailInfos){
            // The detail fields are read in a fixed way: reversed1 is the debit/credit flag,
            // explanation the amount, reversed2 the sequence number and receiptNo the transfer
            // flow number. reversed1 must be non-null, because equals is called on it.
            String loanFlag = detailInfo.getReversed1();
            String transferSum = detailInfo.getExplanation();
            String seqNo = detailInfo.getReversed2();
            String transferFlowNo = detailInfo.getReceiptNo();
            // The D/C flag is turned into the code sent with the query: "D" becomes "1", "C"
            // becomes "2", and any other value is sent as "D". For example, a flag of "C" is sent
            // as "2".
            String newLoanFlag = "D";
            if(loanFlag.equals("D")){
                newLoanFlag = "1";
            }
            if(loanFlag.equals("C")){
                newLoanFlag = "2";
            }
            // 调用业务实现的类，执行相关业务
            ReceiptQueryImpl receiptQuery = new ReceiptQueryImpl();
            // 银行回单下载请求参数
            BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().accNo(accNo).transDate(transDate).build();
            // 设置后续下载请求所需的参数
            RequestContextUtils.setRunningParam("loanFlag",newLoanFlag);
            // These running parameters are overwritten on every pass, so each query call sees only
            // the current detail's values.
            RequestContextUtils.setRunningParam("transferSum",transferSum);
            RequestContextUtils.setRunningParam("seqNo",seqNo);
            RequestContextUtils.setRunningParam("transferFlowNo",transferFlowNo);
            BankReceiptResponseEB receiptResponseEB = receiptQuery.doBiz(bankReceiptRequest);
            // 回单下载业务处理
            String base64Str = (String)receiptResponseEB.getData();
            // 文件夹路径 + 银行账户 + _+ 日期 + _+ 流水号 + _+ 金额 + _+ 借贷标志 + _+ 序号 + .pdf
            StringBuilder fileNameBuilder = new StringBuilder();
            fileNameBuilder.append(accNo).append(RECEIPTSEPERATOR);
            fileNameBuilder.append(transDateStr).append(RECEIPTSEPERATOR);
            fileNameBuilder.append(transferFlowNo).append(RECEIPTSEPERATOR);
            fileNameBuilder.append(transferSum).append(RECEIPTSEPERATOR);
            // The name keeps the bank's raw D/C flag, not the mapped "1"/"2" code, so the parser's
            // flag field reads D or C. The field order here must match the parser's positions. For
            // example, account A1, flow F9, amount 10.00, flag C and sequence 3 give
            // A1_<date>_F9_10.00_C_3.pdf.
            fileNameBuilder.append(loanFlag).append(RECEIPTSEPERATOR);
            fileNameBuilder.append(seqNo).append(".pdf");


            // The file is written under the backup folder, but the link and the name both hold
            // only the bare file name, without the folder path.
            FileCommonUtils.base64ToFile(base64Str,bakFilePath+ File.separator+fileNameBuilder.toString());
            DownloadListDetail downloadListDetail = new DownloadListDetail();
            downloadListDetail.setFileLink(fileNameBuilder.toString());
            downloadListDetail.setFileName(fileNameBuilder.toString());
            result.add(downloadListDetail);
        }

        // An empty detail list also ends here, so "no receipts that day" surfaces as an exception.
        if (result.size() == 0) {
            throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。", "BankReceiptFetchListImpl_1", "ebg-receipt-banks-czccb-dc"));
        } else {
            return BankReceiptHandleResponseEB.success(result);
        }

    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "CZCCB_DC_BankReceiptFetchList";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("获取沧州银行直联版回单文件列表。", "BankReceiptFetchListImpl_2", "ebg-receipt-banks-czccb-dc");
    }

    public boolean isBreak() {
        return true;
    }
}
