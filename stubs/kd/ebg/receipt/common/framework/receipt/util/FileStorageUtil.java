// Stand-in for the receipt module's backup storage: <root>/<version>/<accNo>/<date>, the root
// taken from the system property ebg.receipt.bakRoot (default: <java.io.tmpdir>/ebg-receipt).
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;

public class FileStorageUtil {
    public static final String BAK_ROOT = "ebg.receipt.bakRoot";

    public static String getFileBakPathByAccNoAndDate(String version, String accNo, String date) {
        String root = System.getProperty(BAK_ROOT, new File(System.getProperty("java.io.tmpdir"), "ebg-receipt").getPath());
        return root + File.separator + version + File.separator + accNo + File.separator + date;
    }
}
