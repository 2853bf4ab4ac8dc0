package solderel.topya.Model;

import java.io.Serializable;

/**
 * The organization that provides a product, with its branded logo.
 */
public class ContentProviderClass implements Serializable {
    private String name;
    private String brandedLogoUrl;

    public String getName() {
        return name;
    }

    public String getBrandedLogoUrl() {
        return brandedLogoUrl;
    }
}
