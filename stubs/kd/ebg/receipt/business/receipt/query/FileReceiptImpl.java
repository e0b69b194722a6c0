// Stand-in for the receipt module's shared service that reads receipt files back into records,
// with the version's AbstractFileParser found through java.util.ServiceLoader.
package kd.ebg.receipt.business.receipt.query;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class FileReceiptImpl implements IBankService {
    public List<ReceiptInfo> parse(String bankVersion, List<DownloadListDetail> files) {
        List<ReceiptInfo> receipts = new ArrayList<>();
        for (DownloadListDetail file : files) {
            AbstractFileParser parser = findParser(bankVersion);
            parser.parse(file.getFileName());
            receipts.add(new ReceiptInfo(parser.getAccNo(), parser.getDate(), parser.getReceiptNo(), parser.getAmount(), parser.getCdFlag()));
        }
        return receipts;
    }

    private static AbstractFileParser findParser(String bankVersion) {
        for (AbstractFileParser parser : ServiceLoader.load(AbstractFileParser.class)) {
            if (bankVersion.equals(parser.getBankVersion())) {
                return parser;
            }
        }
        throw EBExceiptionUtil.serviceException("no receipt file parser for " + bankVersion);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "FileReceipt";
    }

    @Override
    public String getBizDesc() {
        return "Reads receipt files back into records.";
    }

    public static class ReceiptInfo {
        private final String accNo;
        private final LocalDate date;
        private final String receiptNo;
        private final String amount;
        private final String cdFlag;

        ReceiptInfo(String accNo, LocalDate date, String receiptNo, String amount, String cdFlag) {
            this.accNo = accNo;
            this.date = date;
            this.receiptNo = receiptNo;
            this.amount = amount;
            this.cdFlag = cdFlag;
        }

        @Override
        public String toString() {
            return "accNo=" + accNo + " date=" + date + " receiptNo=" + receiptNo + " amount=" + amount + " cdFlag=" + cdFlag;
        }
    }
}
