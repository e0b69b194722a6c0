// Stand-in for the receipt module's file helpers.
package kd.ebg.receipt.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class FileCommonUtils {
    public static void base64ToFile(String base64, String path) {
        File file = new File(path);
        try {
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(file.toPath(), Base64.getMimeDecoder().decode(base64));
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("cannot write " + path, e);
        }
    }
}
