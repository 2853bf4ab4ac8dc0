package solderel.topya.Model.Filter;

import java.io.Serializable;

import solderel.topya.Model.Leaderboards.Contest.ContestData;
import solderel.topya.Model.OrganizationsObject;
import solderel.topya.utils.OrganizationType;

/**
 * An organization or team of a user (href, name, type, organization from the server), also used
 * as a leaderboard filter choice: filterKey=filterValue goes into the query, and contest holds
 * the contest of a contest board. The filter fields stay non-transient, because the chosen
 * filter is saved in preferences with Gson.
 */
public class FilterItem implements Serializable {
    private String filterKey;
    private String filterValue;
    private String href;
    private String name;
    private OrganizationType type;
    private String brandedLogoUrl;
    private FilterType filterType;
    private OrganizationsObject organization;
    private ContestData contest;

    public FilterItem() {
    }

    public FilterItem(String filterKey, String filterValue, String href, String name, OrganizationType type, String brandedLogoUrl, FilterType filterType) {
        this.filterKey = filterKey;
        this.filterValue = filterValue;
        this.href = href;
        this.name = name;
        this.type = type;
        this.brandedLogoUrl = brandedLogoUrl;
        this.filterType = filterType;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OrganizationType getType() {
        return type;
    }

    public void setType(OrganizationType type) {
        this.type = type;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public OrganizationsObject getOrganization() {
        return organization;
    }

    public ContestData getContest() {
        return contest;
    }

    public void setContest(ContestData contest) {
        this.contest = contest;
    }

    /**
     * The name is the text a list shows for the item.
     */
    @Override
    public String toString() {
        return name;
    }
}
