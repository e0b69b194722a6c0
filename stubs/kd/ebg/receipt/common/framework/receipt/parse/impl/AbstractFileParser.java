// Stand-in for the receipt module's base of a receipt file name parser.
package kd.ebg.receipt.common.framework.receipt.parse.impl;

import java.time.LocalDate;
import java.util.regex.Pattern;

public abstract class AbstractFileParser {
    private String[] parsed;

    /** Splits the name on getFileSplit(), taken literally. */
    public void parse(String fileName) {
        parsed = fileName.split(Pattern.quote(getFileSplit()), -1);
    }

    public String getParsedString(int index) {
        return parsed[index];
    }

    public abstract String getAccNo();

    public abstract LocalDate getDate();

    public abstract String getReceiptNo();

    public abstract String getAmount();

    public abstract String getCdFlag();

    public abstract String getFileSplit();

    public abstract String getBankVersion();
}
