package app.dorlevel;

import androidx.recyclerview.widget.K_2;
import androidx.recyclerview.widget.RecyclerView;

public final class VoteScrollListener extends K_2 {
    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public final void a(RecyclerView recyclerView, int newState) {
    }
}
