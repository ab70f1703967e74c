/*
 * Inflates the artist dynamic layout as this fragment's view and runs its setup steps in a fixed
 * order: views first, then listeners, then data. Each step has no body beyond the null check on
 * the inflated root.
 */
package cn.zenrorio.dudumusic.artist.view.general;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.BaseFragment;

public class ArtistGeneralDynamicFragment extends BaseFragment{
    private View root;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent means the layout root's own layout parameters are not resolved
        // against the container.
        root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_artist_general_dynamic,null);
        init();
        return root;
    }

    private void init(){
        initView();
        initListener();
        initData();
    }

    private void initView(){
        if(root == null){
            return ;
        }


    }

    private void initListener(){

    }

    @Override
    public void initData() {

    }
}
