/*
 * Pairs purchase data with its signature as two plain strings.
 */
package solderel.topya.Model;

import java.io.Serializable;

public class ReceiptData implements Serializable {
    private String purchaseData;

    public String getDataSignature() {
        return dataSignature;
    }

    public void setDataSignature(String dataSignature) {
        this.dataSignature = dataSignature;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    /**
     * Declared last, but it is reached only through the accessors above; both fields start null.
     */
    private String dataSignature;
}
