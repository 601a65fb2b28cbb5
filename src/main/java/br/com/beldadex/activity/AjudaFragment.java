/*
 * Shows the help screen: it inflates the help layout and sets the host activity's orientation from
 * the screen size that NewMG reports. The layout only turns landscape when pegaPolegadasDisp
 * returns a value equal to the Integer 10; any other value, such as 7, forces portrait.
 */
package br.com.beldadex.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.beldadex.R;

import componentes.DroidFragment;
import componentes.UiActivity;

import util.GourmetLibrary;
import util.NewMG;

public class AjudaFragment extends DroidFragment implements UiActivity {


  GourmetLibrary gourmetLibrary;
  /**
   * Keeps the inflated root view; onCreateView returns it.
   */
  View v;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    
    v = inflater.inflate(R.layout.fragment_ajuda, container, false);



    if (NewMG.pegaPolegadasDisp(getActivity().getWindowManager()).equals(
        10)) {
      getActivity().setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      getActivity().setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    return v;

  }

  @Override
  public void initUi(Context ctx) {

  }

  @Override
  public void addComps() {

  }


}
