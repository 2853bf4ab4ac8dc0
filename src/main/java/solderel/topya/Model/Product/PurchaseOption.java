/*
 * Holds one purchase option's price data and formats it for display. The price comes from setPrice
 * or from morph, which copies the retail price and price type from a product. The three display
 * methods share the same branching. A price of exactly 0 shows " FREE ". With no price type or no
 * subscription unit, only the price string appears. Otherwise the price is followed by the unit
 * text from PurchaseOptionsPriceType. getFromPrice parses its markup with Html.fromHtml, while
 * getFromPriceBlank returns the same markup as a raw string.
 */
package solderel.topya.Model.Product;

import android.text.Html;
import android.text.Spanned;

import java.io.Serializable;

public class PurchaseOption implements Serializable {




    private String sku;
    private float price;
    private String purchaseHref;
    private PurchaseOptionsPriceType priceType;
    private float discountPercent;

    /**
     * When null or empty, getStringPrice falls back to the bare float, so 9.99f gives "9.99" with
     * no currency sign.
     */
    private String stringPrice; //used to override price display

    public PurchaseOption()
    {
        // With a price of 0, a fresh option displays as " FREE " until a price is set.
        price = 0f;
    }



    /**
     * setPrice has to run before setStringPrice, because the string is built from getPrice. For
     * example, retailPrice 4.5f gives "$4.5". The discount is always reset to 0.
     */
    public void morph(ProductsAvailableModelClass pamc)
    {
        setDiscountPercent(0);


        setPrice(pamc.retailPrice);
        setPriceType(pamc.retailPriceType);
        setStringPrice("$"+getPrice());
    }

    public String getPurchaseHref() {
        return purchaseHref;
    }

    public String getSku() {
        return sku;
    }

    public float getPrice() {
        return price;
    }

    public void setStringPrice(String stringPrice) {
        this.stringPrice = stringPrice;
    }

    public String getStringPrice() {
        if(stringPrice==null || stringPrice.isEmpty()) {
            return ""+getPrice();
        }
        return stringPrice;
    }

    public String getDisplayPrice()
    {
        String pricestring = "";
        // This is an exact float comparison, so only a price of exactly 0 counts as free; 0.01f is
        // shown as a price.
        if (getPrice()== 0) {
            pricestring = " FREE ";
        }else
        if(getPriceType()==null||getPriceType().getSubscriptionUnit()==null) {
            pricestring +=  getStringPrice();
        }
        else{
            // For example, "$9.99" with term 1 in Months gives "$9.99 /MO", and with term 3 it
            // gives "$9.99 /3 MOS". A term of 0 gives "$9.99 " with a trailing space.
            pricestring +=  getStringPrice() + " " + getPriceType().getSubscriptionUnitString() ;

        }
        return pricestring;
    }

    public Spanned getFromPrice()
    {
        String pricestring = "";
        // The free case returns early, so it gets none of the FROM markup.
        if (getPrice()== 0) {
            pricestring = " FREE ";
            return Html.fromHtml(pricestring);
        }else
        if(getPriceType()==null||getPriceType().getSubscriptionUnit()==null) {
            pricestring += "<small>FROM</small> <b>" + getStringPrice() + "</b>";
        }
        else{
            pricestring +=  "<small>FROM</small> <b>" + getStringPrice() + "</b> <small>" + getPriceType().getSubscriptionUnitString() + "</small>";
        }
        return Html.fromHtml(pricestring);
    }

    /**
     * Builds the same text as getFromPrice but returns the unparsed markup, so the small and b
     * tags stay in the string.
     */
    public String getFromPriceBlank()
    {
        String pricestring = "";
        if (getPrice()== 0) {
            pricestring = " FREE ";

        }else
        if(getPriceType()==null||getPriceType().getSubscriptionUnit()==null) {
            pricestring += "<small>FROM</small> <b>" + getStringPrice() + "</b>";
        }
        else{
            pricestring +=  "<small>FROM</small> <b>" + getStringPrice() + "</b> <small>" + getPriceType().getSubscriptionUnitString() + "</small>";
        }
        return pricestring;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPurchaseHref(String purchaseHref) {
        this.purchaseHref = purchaseHref;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setPriceType(PurchaseOptionsPriceType priceType) {
        this.priceType = priceType;
    }

    public void setDiscountPercent(float discountPercent) {
        this.discountPercent = discountPercent;
    }

    public PurchaseOptionsPriceType getPriceType() {
        return priceType;
    }

    public float getDiscountPercent() {
        return discountPercent;
    }
}
