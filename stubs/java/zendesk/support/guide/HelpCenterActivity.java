// Stand-in for Zendesk's help centre screen (zendesk.support.guide.HelpCenterActivity): a plain
// screen built in code that names the article sections asked for, or the whole help centre.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HelpCenterActivity extends Activity {
    private static final String EXTRA_SECTION_IDS = "zendesk.section_ids";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Long> sectionIds = new ArrayList<>();

        public Builder withArticlesForSectionIds(Long... ids) {
            sectionIds.addAll(Arrays.asList(ids));
            return this;
        }

        public void show(Context context) {
            long[] ids = new long[sectionIds.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = sectionIds.get(i);
            Intent intent = new Intent(context, HelpCenterActivity.class).putExtra(EXTRA_SECTION_IDS, ids);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Help Center");
        layout.addView(title);
        long[] ids = getIntent().getLongArrayExtra(EXTRA_SECTION_IDS);
        if (ids == null || ids.length == 0) {
            TextView all = new TextView(this);
            all.setText("All categories");
            layout.addView(all);
        } else {
            // Each id is only printed as a label; no article titles are loaded, unlike Zendesk's
            // screen, which lists the section's articles from the help centre.
            for (long id : ids) {
                TextView section = new TextView(this);
                section.setText("Articles in section " + id);
                layout.addView(section);
            }
        }
        setContentView(layout);
    }
}
