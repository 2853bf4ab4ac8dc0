/*
 * Callback contract for fetching the next page of teams into a SearchTeamAdapter.
 */
package solderel.topya.Modules.player.organization;

import solderel.topya.Modules.player.organization.adapter.SearchTeamAdapter;

public interface LoadMoreTeams {
    void loadMore(String nextHref,SearchTeamAdapter adapt);
}
