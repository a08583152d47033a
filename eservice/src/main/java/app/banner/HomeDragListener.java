/*
 * Handles drops in HomeEserviceFragment's two grids, moving an item's model within the selected
 * list or between the selected and candidate lists. The dragged view arrives as the drag's local
 * state. Each view's tag holds its item index, and its parent's id tells which list it sits in.
 * After any drop that carries a local state, both adapters are refreshed, the fragment's list
 * fields are pointed at the adapters' lists, and the counts are updated.
 */
package app.banner;

import android.content.Context;
import android.view.DragEvent;
import android.view.View;

import com.dorbeza.tcpassapp.tw.R;

import app.data.PostParameterModel;
import app.home.cards.CardAdapter;
import app.util2.DialogUtil;

public final class HomeDragListener implements View.OnDragListener {

    public final HomeEserviceFragment owner;

    public HomeDragListener(final HomeEserviceFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDrag(final View v, final DragEvent event) {
        // Only ACTION_DROP does any work. Returning true for every event, including
        // ACTION_DRAG_STARTED, keeps this view receiving the drag's later events.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            final View view = (View) event.getLocalState();
            if (view != null) {

                // Requires each item view's tag to be an Integer index; any other tag makes the
                // cast throw.
                final int beginId = ((View) view.getParent()).getId();
                final int beginIndex = (Integer) view.getTag();

                final HomeEserviceFragment owner = this.owner;

                final int endId = ((View) v.getParent()).getId();
                final int endIndex = (Integer) v.getTag();

                if (endId == R.id.selected_list) {
                    // A reorder within the selected list swaps the two positions. A drop past the
                    // last item instead moves the dragged item to the end. For example, A,B,C with
                    // 0 dropped on 2 gives C,B,A, and 0 dropped on index 5 gives B,C,A.
                    if (endId == beginId) {
                        // Swap the source with target while dropping
                        final CardAdapter adapter = owner.selectedAdapter;
                        if (beginIndex >= 0 && endIndex >= 0 && beginIndex < adapter.items.size()) {
                            if (endIndex >= adapter.items.size()) {
                                final PostParameterModel model = (PostParameterModel) adapter.items.get(beginIndex);
                                adapter.items.remove(beginIndex);
                                adapter.items.add(model);
                            } else {
                                final PostParameterModel model = (PostParameterModel) adapter.items.get(beginIndex);
                                final PostParameterModel other = (PostParameterModel) adapter.items.get(endIndex);
                                adapter.items.set(beginIndex, other);
                                adapter.items.set(endIndex, model);
                            }
                        }
                    } else {
                        // Ensure the begin index is within range
                        if (beginIndex > owner.candidates.size()) {
                            return true;
                        }

                        // Move item from candidates to selected, at most 9 selected
                        final CardAdapter target = owner.selectedAdapter;
                        // owner.candidates and candidateAdapter.items are the same list after
                        // populateLists and after each drop, so reading here and removing below
                        // act on one list.
                        final PostParameterModel model = (PostParameterModel) owner.candidates.get(beginIndex);
                        // The selected list is capped at nine. When full, a dialog is shown and
                        // nothing moves.
                        if (target.items.size() >= 9) {
                            final Context context = target.mContext;
                            DialogUtil.showOkDialog(R.style.DialogTheme, context, context.getString(R.string.menu_select_limit));
                        } else {
                            // Inserts in front of the drop target when the index is in range,
                            // otherwise appends. For example, with four selected, a drop on index
                            // 2 puts the item at 2 and shifts the old 2 and 3 along.
                            if (endIndex >= 0 && target.items.size() > endIndex) {
                                target.items.add(endIndex, model);
                            } else {
                                target.items.add(model);
                            }
                            final CardAdapter source = owner.candidateAdapter;
                            if (beginIndex >= 0 && source.items.size() > beginIndex) {
                                source.items.remove(beginIndex);
                            }
                        }
                    }
                } else if (endId == R.id.candidate_list) {
                    // Dropping on the candidate list itself changes nothing
                    if (endId != beginId) {
                        // Ensure the begin index is within range
                        if (beginIndex > owner.selected.size()) {
                            return true;
                        }

                        // Move item from selected to candidates
                        final CardAdapter target = owner.candidateAdapter;
                        final PostParameterModel model = (PostParameterModel) owner.selected.get(beginIndex);
                        if (endIndex >= 0 && target.items.size() > endIndex) {
                            target.items.add(endIndex, model);
                        } else {
                            target.items.add(model);
                        }
                        final CardAdapter source = owner.selectedAdapter;
                        if (beginIndex >= 0 && source.items.size() > beginIndex) {
                            source.items.remove(beginIndex);
                        }
                    }
                }

                // Re-pointing the fragment's fields at the adapters' lists keeps them the same
                // objects, and updateCounts reads their sizes.
                final CardAdapter selectedAdapter = owner.selectedAdapter;
                selectedAdapter.notifyDataSetChanged();
                owner.selected = selectedAdapter.items;
                final CardAdapter candidateAdapter = owner.candidateAdapter;
                candidateAdapter.notifyDataSetChanged();
                owner.candidates = candidateAdapter.items;

                owner.updateCounts();
            }
        }

        return true;
    }
}
