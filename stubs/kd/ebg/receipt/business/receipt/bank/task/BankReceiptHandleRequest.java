// Stand-in for the receipt module's task request: account, day, status and, for the download
// step, the list step's files.
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;
import java.util.List;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class BankReceiptHandleRequest {
    private String accNo;
    private LocalDate transDate;
    private Integer taskStatus;
    private List<DownloadListDetail> downloadList;

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public void setTransDate(LocalDate transDate) {
        this.transDate = transDate;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public List<DownloadListDetail> getDownloadList() {
        return downloadList;
    }

    public void setDownloadList(List<DownloadListDetail> downloadList) {
        this.downloadList = downloadList;
    }
}
