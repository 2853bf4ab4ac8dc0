/*
 * Describes one product: its type, name, SKU, description, lowest purchase option, availability, a
 * linked separate product, a path with skills, intended users and content provider. It can also
 * carry nested aggregates: a MyProductModel of further products, two RecommendationCountsModel
 * blocks, flat counts and a next-page pointer. One instance can therefore stand for both a product
 * and its related listing. Every field starts null, and each accessor reads or writes the stored
 * reference without copying it.
 */
package solderel.topya.Model;

import java.io.Serializable;

import solderel.topya.Model.Product.ListOfPurchaseRef;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.Product.SeparateAvailability;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.data.NextPageObject;

public class ProductObject implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * No comparison between options happens here; whatever option is set is returned as is.
     */
    private PurchaseOption lowestPurchaseOption;

    public PurchaseOption getLowestPurchaseOption() {
        return lowestPurchaseOption;
    }

    public void setLowestPurchaseOption(PurchaseOption lowestPurchaseOption) {
        this.lowestPurchaseOption = lowestPurchaseOption;
    }

    private String href;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String sku;

    public PathSkillsItem.SkillsObject getSkills() {
        return skills;
    }

    public void setSkills(PathSkillsItem.SkillsObject skills) {
        this.skills = skills;
    }

    private PathSkillsItem.SkillsObject skills;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    private SeparateAvailability separateAvailability;

    public SeparateAvailability getSeparateAvailability() {
        return separateAvailability;
    }

    public void setSeparateAvailability(SeparateAvailability separateAvailability) {
        this.separateAvailability = separateAvailability;
    }

    private String separateProductHref;

    public String getSeparateProductHref() {
        return separateProductHref;
    }

    public void setSeparateProductHref(String separateProductHref) {
        this.separateProductHref = separateProductHref;
    }

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private PathSkillsItem path;

    public PathSkillsItem getPath() {
        return path;
    }

    public void setPath(PathSkillsItem path) {
        this.path = path;
    }

    private ListOfPurchaseRef forUsers;

    public ListOfPurchaseRef getForUsers() {
        return forUsers;
    }

    public void setForUsers(ListOfPurchaseRef forUsers) {
        this.forUsers = forUsers;
    }

    private ContentProviderClass contentProvider;

    public ContentProviderClass getContentProvider() {
        return contentProvider;
    }

    public void setContentProvider(ContentProviderClass contentProvider) {
        this.contentProvider = contentProvider;
    }

    /**
     * MyProductModel holds ProductObject items, so products can nest as deep as the data goes.
     */
    private MyProductModel products;

    public MyProductModel getProducts() {
        return products;
    }

    public void setProducts(MyProductModel products) {
        this.products = products;
    }

    /**
     * recommendations and assignments share a type but are independent, so setting one leaves the
     * other untouched.
     */
    private RecommendationCountsModel recommendations;

    public RecommendationCountsModel getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(RecommendationCountsModel recommendations) {
        this.recommendations = recommendations;
    }

    private RecommendationCountsModel assignments;

    public RecommendationCountsModel getAssignments() {
        return assignments;
    }

    public void setAssignments(RecommendationCountsModel assignments) {
        this.assignments = assignments;
    }

    private NextPageObject page;

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }

    /**
     * Separate from any counts held inside recommendations or assignments; nothing keeps them in
     * step.
     */
    private RecommendationCountsModel.RecommendationCountClass counts;

    public RecommendationCountsModel.RecommendationCountClass getCounts() {
        return counts;
    }

    public void setCounts(RecommendationCountsModel.RecommendationCountClass counts) {
        this.counts = counts;
    }

    /**
     * Returns the last slash-separated segment of separateProductHref. "products/7/" gives "7"
     * because split drops trailing empty strings. An empty href splits into one empty element and
     * gives "", and null or "/" also give "".
     */
    public String getSepareteHrefId() {
        if (separateProductHref != null) {
            String[] sep = separateProductHref.split("/");

            return sep.length > 0 ? sep[sep.length - 1] : "";
        }

        return "";
    }
}
