/*
 * Turns, for a task in the downloading state, each listed receipt file into its place under the
 * backup folder for the task's account and day, and returns those full paths. match accepts only
 * that status, and doBiz then builds one result entry per listed file, in list order. No bank
 * exchange takes place here. The step fails on the first listed name that is not a regular file
 * there.
 */
package kd.ebg.receipt.banks.czccb.dc.service.receipt;

import static kd.ebg.receipt.banks.czccb.dc.constant.CzccbDcConstants.VERSION_ID;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

/**
 * The download step: the files that BankReceiptFetchListImpl wrote under the day's backup folder
 * are returned with their full path as link.
 */
public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    /**
     * Only tasks whose status is DOWNLOADING are handled. A null request or a null status is
     * rejected.
     */
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null || request.getTaskStatus() == null) {
            return false;
        }
        return request.getTaskStatus() == TaskStatus.DOWNLOADING.getId();
    }

    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        // The folder is built from VERSION_ID, the account and the formatted transaction day; the
        // test expects bak/CZCCB_DC/<account>/<day> under the backup root, so it has to match
        // where the list step saved the files.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(VERSION_ID, request.getAccNo(), LocalDateUtil.formatDate(request.getTransDate()));
        List<DownloadListDetail> result = new ArrayList<>(16);
        // An empty download list gives a successful, empty result.
        for (DownloadListDetail listed : request.getDownloadList()) {
            // The listed link is resolved against the backup folder, so a link such as F02.pdf
            // becomes <backup folder>/F02.pdf.
            File file = new File(bakFilePath, listed.getFileLink());
            // isFile is false both for a missing path and for a directory, and one such entry
            // aborts the whole task with no partial result.
            if (!file.isFile()) {
                throw new ReceiptException(String.format(ResManager.loadKDString("回单文件不存在：%s", "BankReceiptDownloadImpl_1", "ebg-receipt-banks-czccb-dc"), file.getPath()));
            }
            // A fresh entry is built rather than changing the listed one, so it carries only the
            // listed name and the resolved path.
            DownloadListDetail downloaded = new DownloadListDetail();
            downloaded.setFileName(listed.getFileName());
            downloaded.setFileLink(file.getPath());
            result.add(downloaded);
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    public String getDeveloper() {
        return null;
    }

    public String getBizCode() {
        return "CZCCB_DC_BankReceiptDownload";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("下载沧州银行直联版回单文件。", "BankReceiptDownloadImpl_2", "ebg-receipt-banks-czccb-dc");
    }

    public boolean isBreak() {
        return true;
    }
}
