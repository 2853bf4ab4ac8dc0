/*
 * Fills seven view fields of VideosUploadFragment from its layout with findRequiredViewAsType.
 * Construction throws if any id is missing or its view has another class. unbind() nulls the same
 * fields and clears the stored target, so a second call throws.
 */
package solderel.topya.Modules.videoUploads;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class VideosUploadFragment_ViewBinding implements Unbinder {
  private VideosUploadFragment target;

  public VideosUploadFragment_ViewBinding(VideosUploadFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    // The field names do not match the ids in a simple way: textViewBellow comes from id text2,
    // and mTextViewAbove from id text.
    target.textViewBellow = Utils.findRequiredViewAsType(source, R.id.text2, "field 'textViewBellow'", TextView.class);
    target.mTextViewAbove = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextViewAbove'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.skills_id_header = Utils.findRequiredViewAsType(source, R.id.skills_id_header, "field 'skills_id_header'", TextView.class);
    target.path_instructions_id_header = Utils.findRequiredViewAsType(source, R.id.path_instructions_id_header, "field 'path_instructions_id_header'", TextView.class);
  }

  @Override
  public void unbind() {
    VideosUploadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding counts as cleared even if nulling the fields
    // fails.
    this.target = null;

    target.mToolbar = null;
    target.textViewBellow = null;
    target.mTextViewAbove = null;
    target.button = null;
    target.mRecyclerView = null;
    target.skills_id_header = null;
    target.path_instructions_id_header = null;
  }
}
