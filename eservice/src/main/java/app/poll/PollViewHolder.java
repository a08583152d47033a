/*
 * RecyclerView holder with two CustomActivTextView fields; the constructor leaves both null, so
 * binding code must assign them.
 */
package app.poll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.ui.common.CustomActivTextView;

public final class PollViewHolder extends RecyclerView.ViewHolder {
  public CustomActivTextView titleText;
  public CustomActivTextView subtitleText;

  public PollViewHolder(View view) {
    super(view);
  }
}
