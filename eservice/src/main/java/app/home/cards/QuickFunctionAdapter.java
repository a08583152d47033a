package app.home.cards;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.PostParameterModel;
import app.image.ImageLoader;
import app.util2.InputTextUtils;

import java.util.ArrayList;

/**
 * The nine-slot function grid of the e-service home. A tap goes to CardClickListener kind 2, which
 * reads the tapped link from items and reaches the home through router.
 */
public final class QuickFunctionAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * The links shown, in grid order; the home replaces the whole list and then notifies.
     */
    public ArrayList<PostParameterModel> items = new ArrayList<>();
    /**
     * The home's action router (an ActionRouter whose target is the home fragment).
     */
    public Object router;

    public QuickFunctionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_quick_function, parent, false);
        CardViewHolder holder = new CardViewHolder(v);
        holder.container = (RelativeLayout) v.findViewById(R.id.container);
        holder.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
        holder.titleView = (TextView) v.findViewById(R.id.title);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder h = (CardViewHolder) holder;
        PostParameterModel item = items.get(position);
        // The padding loop of the home may leave null slots when the server sends fewer links.
        if (item == null) {
            h.titleView.setText("");
            h.thumbnail.setImageDrawable(null);
            h.container.setOnClickListener(null);
            return;
        }
        h.titleView.setText(item.getString("title"));
        String imagePath = item.getString("imageIdPath");
        if (InputTextUtils.isNotBlank(imagePath)) {
            ImageLoader.load(Uri.parse(imagePath), h.thumbnail);
        } else {
            h.thumbnail.setImageDrawable(null);
        }
        h.container.setOnClickListener(new CardClickListener(this, position, 2));
    }
}
