package test;

import androidx.fragment.app.Fragment;

/** The pass-card pagers' fallback page for a position past their tabs: an empty fragment. */
public class TestPassCardFragment extends Fragment {
}
