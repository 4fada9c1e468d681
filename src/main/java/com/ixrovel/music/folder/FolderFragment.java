/*
 * Shows the device's audio folders in a RecyclerView, loaded in the background by FolderLoader
 * through the LoaderManager. onCreateView sets up the list and the empty image, and
 * onActivityCreated then starts the loader. Each onLoadFinished either installs a new
 * FolderAdapter over the result or shows the empty image. Folder clicks are forwarded as name and
 * path to the host activity, which onAttach requires to implement FolderSelectListener.
 */
package com.ixrovel.music.folder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.customview.WrapContentLinearLayoutManager;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.ResourceIdConstants;

import java.util.ArrayList;

public class FolderFragment extends Fragment implements ItemClickListener, LoaderManager.LoaderCallbacks<ArrayList<FolderItem>>{

	/**
	 * Fixed id under which the LoaderManager keeps the folder loader.
	 */
	private int loaderId = 1246;
	/**
	 * Holds the host activity as a FolderSelectListener; it is null before onAttach and after
	 * onDetach, hence the check in onListItemClick.
	 */
	private FolderSelectListener folderAdapter;
    private RecyclerView folderRecyclerView;
	private ImageView emptyView;
	private View rootView;
	/**
	 * The list the current adapter shows; clicks index into it.
	 */
	private ArrayList<FolderItem> folders;

	@Override
	public void onListItemClick(int position) {
		// position is the folder index from FolderAdapter; clicks are dropped while detached or
		// before any result has arrived.
		if (folderAdapter!= null && this.folders != null)
			folderAdapter.onFolderSelected(folders.get(position).fileName, folders.get(position).directoryPath);
	}

	private void initFolderLoader() {
		// initLoader calls onCreateLoader only when no loader with loaderId exists; otherwise it
		// reattaches this fragment, and the existing loader can hand back its cached list.
		Loader<ArrayList<FolderItem>> loader = getLoaderManager().getLoader(loaderId);
		if (loader == null)
			getLoaderManager().initLoader(loaderId, null, FolderFragment.this);
		else
			getLoaderManager().initLoader(loaderId, null, FolderFragment.this);
	}
	public static FolderFragment newInstance() {
		FolderFragment fragment = new FolderFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
        // The loader starts here, after onCreateView, because onLoadFinished needs the list and
        // empty views.
        initFolderLoader();

	}

	@Override
	public void onAttach(Context context) {
    	super.onAttach(context);

    	if (context instanceof FolderFragment.FolderSelectListener) {
			folderAdapter = (FolderFragment.FolderSelectListener) context;
		} else {
			// Attaching to a context that lacks FolderSelectListener fails immediately.
			throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
		}

	}
	@Override
	public Loader<ArrayList<FolderItem>> onCreateLoader(int id, Bundle data) {
		FolderLoader folderItemLoader= new FolderLoader(getActivity());
		return folderItemLoader;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	super.onCreateOptionsMenu(menu,inflater);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	rootView=inflater.inflate(LayoutIds.fragment_audio_folder,container,false);
		folderRecyclerView=(RecyclerView)rootView.findViewById(ResourceIdConstants.recyclerViewplaylist);
		emptyView = (ImageView)rootView.findViewById(ResourceIdConstants.zrp_image);

		RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL ,false);
		folderRecyclerView.setLayoutManager(layoutManager);

		return  rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		folderAdapter = null;
	}

	@Override
	public void onLoadFinished(Loader<ArrayList<FolderItem>> loader, ArrayList<FolderItem> folders) {

		if (folders != null && folders.size() > 0) {
			folderRecyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			this.folders=folders;
			// A fresh adapter is built for every result, so its constructor's ad checks run again
			// on each delivery and may request another native ad.
			FolderAdapter adapter = new FolderAdapter(getActivity(), this, folders);
			folderRecyclerView.setAdapter(adapter);
		}
		else
		{
			folderRecyclerView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoaderReset(Loader<ArrayList<FolderItem>> loader) {

	}

	public interface FolderSelectListener {
		void onFolderSelected(String directoryName, String directoryPath);

	}

}
