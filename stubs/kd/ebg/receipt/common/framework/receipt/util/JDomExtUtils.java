// Stand-in for the receipt module's JDOM 2 helpers.
package kd.ebg.receipt.common.framework.receipt.util;

import org.jdom2.Element;

public class JDomExtUtils {
    public static Element createRoot(String name) {
        return new Element(name);
    }
}
