/*
 * Shows the user's favourite remittances in a list and lets them add, edit or delete one. Loading
 * and deleting go through FavoriteRemittancesPresenter. onResume asks it to load every time the
 * fragment resumes. The public methods setFavourites, setSelectedFavourite and showErrorAndReload
 * are the entry points for results and selection, and the fragment never calls them itself. A
 * selected favourite shows the header that holds the edit and delete actions. Those actions read
 * selectedFavourite, so its value at click time decides what gets edited or removed.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FavoriteRemAdapter;
import app.network.presenter.FavoriteRemittancesPresenter;

import com.allenex.easypay.R;
import com.allenex.easypay.activities.CreateRemittanceActivity;
import com.allenex.easypay.models.response.FavoriteRem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class FavoriteRemittanceFragment extends Fragment {

  /**
   * List most recently handed to setFavourites, and the data behind the adapter.
   */
  private List<FavoriteRem> favourites;
  /**
   * Null whenever the header is hidden. Set only through setSelectedFavourite.
   */
  private FavoriteRem selectedFavourite;

  private FavoriteRemAdapter adapter;

  RecyclerView recyclerView;
  TextView editButton;
  TextView deleteButton;
  ConstraintLayout headerLayout;

  FavoriteRemittancesPresenter favPresenter;

  Context context;
  ProgressDialog progressDialog;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    context = getActivity();

    // The cast requires getActivity() to return a FragmentActivity; the presenter is built from it.
    FragmentActivity activity = (FragmentActivity) context;
    favPresenter = new FavoriteRemittancesPresenter(activity);
    View view = inflater.inflate(R.layout.fragment_fav_remittance_list, container, false);
    progressDialog = new ProgressDialog(context);
    progressDialog.setMessage(getString(R.string.msg_wait));
    progressDialog.setCanceledOnTouchOutside(false);

    editButton = view.findViewById(R.id.tv_Edit);
    deleteButton = view.findViewById(R.id.tv_delete);
    headerLayout = view.findViewById(R.id.container_header);
    recyclerView = view.findViewById(R.id.favourites_recycler_view);

    // Opens CreateRemittanceActivity with the current selection under the "fav_rem" extra.
    editButton.setOnClickListener(view1 -> {
      Intent intent = new Intent(context, CreateRemittanceActivity.class);
      intent.putExtra("fav_rem",selectedFavourite);
      context.startActivity(intent);
    });

    deleteButton.setOnClickListener(view12 -> {
      // Delete only acts when something is selected, since the request needs that favourite's id.
      if(selectedFavourite != null){
        deleteFavourite(selectedFavourite.getFavId());
      }
    });

    FloatingActionButton fabAddFav = view.findViewById(R.id.fab_add_new_fav);

    // With no extra, the same activity opens for a new favourite.
    fabAddFav.setOnClickListener(view1 -> {
      Intent intent = new Intent(context,CreateRemittanceActivity.class);
      startActivity(intent);
    });

    return view;
  }

  /**
   * Header visibility and selection change together, so the edit and delete actions are only
   * visible while a favourite is held.
   */
  public void setSelectedFavourite(boolean show,int position,FavoriteRem favoriteRem) {
    if(show) {
      headerLayout.setVisibility(View.VISIBLE);
      selectedFavourite = favoriteRem;
    }else{
      headerLayout.setVisibility(View.GONE);
      selectedFavourite = null;
    }

  }

  @Override public void onResume() {
    super.onResume();
    // Favourites are requested again every time onResume runs, after the superclass call.
    loadFavourites();
  }

  /**
   * Every call rebuilds the list, replacing the adapter rather than updating it.
   */
  public void setFavourites(List<FavoriteRem> favourites) {
    this.favourites = favourites;
    setupRecyclerView();
  }

  private void deleteFavourite(int favId) {
    favPresenter.removeFavoriteRemittance(favId);
  }

  private void loadFavourites() {
    favPresenter.loadFavoriteRemittances();
  }

  /**
   * Creates a new layout manager and adapter on each call, so the previous adapter's state is
   * discarded. setHasFixedSize tells RecyclerView that content changes won't resize the view
   * itself.
   */
  private void setupRecyclerView() {

    recyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);

    recyclerView.setItemAnimator(new DefaultItemAnimator());

    adapter = new FavoriteRemAdapter(favourites,context);
    recyclerView.setAdapter(adapter);

  }

  /**
   * After showing the message, the list is requested again, so the display is refreshed from the
   * presenter.
   */
  public void showErrorAndReload(String msg){
    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    loadFavourites();
  }

}
