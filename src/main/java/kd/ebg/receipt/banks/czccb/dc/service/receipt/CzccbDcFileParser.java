/*
 * Reads receipt file names of the form account_date_flow_amount_flag_sequence.pdf by position,
 * after splitting on RECEIPTSEPERATOR. It is tied to this version's id.
 */
package kd.ebg.receipt.banks.czccb.dc.service.receipt;

import static kd.ebg.receipt.banks.czccb.dc.constant.CzccbDcConstants.RECEIPTSEPERATOR;
import static kd.ebg.receipt.banks.czccb.dc.constant.CzccbDcConstants.VERSION_ID;

import java.time.LocalDate;

import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;

/**
 * Reads names built by BankReceiptFetchListImpl, split on "_". Field 1 is the transaction date, yyyy-MM-dd.
 */
public class CzccbDcFileParser extends AbstractFileParser {
    public String getAccNo() {
        return this.getParsedString(0);
    }

    public LocalDate getDate() {
        // LocalDate.parse expects ISO yyyy-MM-dd, so the date field must use that form or a
        // DateTimeParseException is thrown.
        return LocalDate.parse(this.getParsedString(1));
    }

    public String getReceiptNo() {
        return this.getParsedString(2);
    }

    public String getAmount() {
        return this.getParsedString(3);
    }

    /**
     * Returns the bank's raw D or C flag as it was written into the name.
     */
    public String getCdFlag() {
        return this.getParsedString(4);
    }

    public String getFileSplit() {
        return RECEIPTSEPERATOR;
    }

    public String getBankVersion() {
        return VERSION_ID;
    }
}
