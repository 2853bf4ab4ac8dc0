/*
 * Describes one product offered for purchase, with public fields that can be filled directly or
 * copied from a ProductObject through morphObject. getHrefId reduces the product's href to its
 * last path segment, which serves as an id. PurchaseOption.morph reads retailPrice and
 * retailPriceType from this class to build a price.
 */
package solderel.topya.Model.Product;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.ContentProviderClass;
import solderel.topya.Model.MyProductModel;
import solderel.topya.Model.ProductObject;
import solderel.topya.Model.RecommendationCountsModel;
import solderel.topya.Model.SkillDifficulty;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.data.NextPageObject;
import solderel.topya.data.VideoClass;

public class ProductsAvailableModelClass implements Serializable {
    public String description;
    public String name;
    public float retailPrice;
    public String purchaseType;
    public String type;
    public String sku;
    public String currencyCode;
    public VideoClass overviewVideo;
    public VideoClass bundleVideo;
    public PurchaseOptionsPriceType retailPriceType;
    public ListOfPurchaseRef forUsers;
    public float subscriptionTerm;
    public String subscriptionUnit;
    public NextPageObject page;
    public MyProductModel products;
    public ContentProviderClass contentProvider;
    public PathSkillsItem path;
    public ArrayList<String> tags;
    public SkillDifficulty difficulty;
    public PurchaseOption lowestPurchaseOption;
    public RecommendationCountsModel assignments;
    public RecommendationCountsModel recommendations;
    public RecommendationCountsModel.RecommendationCountClass counts;
    public String href;
    public PathSkillsItem.SkillsObject skills;

    /**
     * Copies only the listed fields from pob, by reference, so later changes to those objects
     * through pob show up here. Every other field, including retailPrice and retailPriceType,
     * keeps its earlier value.
     */
    public void morphObject(ProductObject pob)
    {
        // The object created here is replaced on the next line, so forUsers ends up holding
        // whatever pob returns.
        forUsers = new ListOfPurchaseRef();
        forUsers = pob.getForUsers();
        name = pob.getName();
        counts = pob.getCounts();
        description = pob.getDescription();
        sku = pob.getSku();
        lowestPurchaseOption = pob.getLowestPurchaseOption();
        // As with forUsers, contentProvider and products end up as pob's references, not as the
        // fresh objects built here.
        contentProvider = new ContentProviderClass();
        contentProvider = pob.getContentProvider();
        products = new MyProductModel();
        products = pob.getProducts();
        href = pob.getHref();
        path = pob.getPath();


    }

    /**
     * Returns the text after the last slash: "a/products/abc" gives "abc", and "a/b/" also gives
     * "b" because split drops trailing empty strings. A null href gives "".
     */
    public String getHrefId()
    {
        String hrefid = "";
        if(href!=null) {
            String[] parts = href.split("/");
            hrefid = parts[parts.length-1] ;
        }

        return hrefid;
    }


    public void setName(String name) {
        this.name = name;
    }
}
