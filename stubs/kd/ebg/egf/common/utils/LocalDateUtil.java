// Stand-in for the host platform's LocalDate helpers.
package kd.ebg.egf.common.utils;

import java.time.LocalDate;

public class LocalDateUtil {
    /** yyyy-MM-dd */
    public static String formatDate(LocalDate date) {
        return date.toString();
    }
}
