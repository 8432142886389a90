package com.raldenia.common.app;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the app's screens.
 */
public class RaldeniaFragment extends Fragment {
}
