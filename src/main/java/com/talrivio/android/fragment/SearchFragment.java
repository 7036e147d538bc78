/*
 * Hosts the action-bar SearchView and swaps the child content area between the recommend page and
 * search result pages. onActivityCreated shows the recommend page when there is no child yet.
 * onCreateOptionsMenu styles the SearchView, wires the listener classes and runs any query passed
 * as the "query" argument. The submit, keyboard, suggestion and argument paths all end in search,
 * which stores the query, drops the keyboard and shows a new SearchResultFragment. query,
 * queryHint and pending are shared with SearchRestoreRunnable, which reads them after the menu is
 * built.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseFragment;
import com.talrivio.android.search.SuggestionAdapter;
import me.beldavia.utility.Analytics;

import java.lang.reflect.Field;
import java.util.List;

public class SearchFragment extends BaseFragment {

    /**
     * Set in onCreateOptionsMenu and null until then; expandSearch and isSearchExpanded check for
     * that.
     */
    MenuItem searchMenuItem;
    SearchView searchView;
    /**
     * The SearchView's inner text field, looked up by id in onCreateOptionsMenu.
     */
    public SearchView.SearchAutoComplete searchText;

    /**
     * Last searched text; saved under KEYWORDS and read back in onActivityCreated.
     */
    public String query;
    /**
     * Hint set through setQueryHint; an empty-field search falls back to it while the SearchView
     * still shows it.
     */
    public String queryHint;

    /**
     * Passed to a re-created recommend page as its currentPage argument.
     */
    private int currentPage;
    /**
     * While true, the stored query is put back into the SearchView without submitting and focus is
     * cleared; openSearch resets it to false.
     */
    public boolean pending = false;
    private Bundle arguments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which is where the SearchView is set up.
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            // Restores the last query; it is shown again only while pending is true.
            query = savedInstanceState.getString("KEYWORDS");

        }

        FragmentManager fm = getChildFragmentManager();
        List<Fragment> fragmentList = fm.getFragments();
        // getFragments may return null or an empty list on first creation; after re-creation the
        // child manager already holds the restored fragments, so none is added.
        if (fragmentList == null || fragmentList.size() == 0) {
            showRecommendFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }

        // A null or empty query is not saved, so a restore leaves query null.
        if (!TextUtils.isEmpty(query)) {
            outState.putString("KEYWORDS", query);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchView != null) {
            searchView.clearFocus();
            hideKeyboard(searchView);
        }
    }

    /**
     * Puts f into R.id.content in one transaction, committed with state loss allowed so it also
     * runs after onSaveInstanceState. With backstack true and an empty stack, the transaction is
     * recorded under id. Later searches replace the content without a new entry, so one pop
     * returns to the state before the first search.
     */
    private void showFragment(Fragment f, String id, boolean backstack) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (backstack && fm.getBackStackEntryCount() == 0) {
            ft.addToBackStack(id);
        }

        // A fragment that is already added is removed instead, and a new RecommendFragment with
        // loading false and the current page takes its place under id, whatever type f was.
        if (f.isAdded()) {
            ft.remove(f);
            Bundle args = new Bundle();
            args.putInt("currentPage", currentPage);
            args.putBoolean("loading", false);

            RecommendFragment searchRecommendFragment = new RecommendFragment();
            searchRecommendFragment.setArguments(args);

            ft.add(R.id.content, searchRecommendFragment, id);
        } else {
            // replace removes the fragments already in the container before adding f.
            ft.replace(R.id.content, f, id);
        }

        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Skipped while detached, because resources and the activity are needed below.
        if (this.isAdded()) {
            searchMenuItem = menu.findItem(R.id.menu_search);

            MenuItem menuItem = menu.findItem(R.id.menu_search_go);
            // The menu must contain menu_search and menu_search_go, or the calls below throw.
            menuItem.setVisible(true);

            // menu_search must have a support SearchView as its action view.
            searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

            View searchplate = searchView.findViewById(R.id.search_plate);
            searchplate.setBackgroundColor(getResources().getColor(R.color.white));

            searchText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
            ImageView closeBtn = (ImageView) searchView.findViewById(R.id.search_close_btn);
            closeBtn.setImageResource(R.drawable.actionbar_search_delete_icon);

            searchText.setHintTextColor(getResources().getColor(R.color.search_hint_text));
            searchText.setTextColor(getResources().getColor(R.color.category_group_name));
            // Removes the text field's own background so the white plate shows through.
            searchText.setBackgroundResource(0);

            // On API 21 and up, TextView's private mCursorDrawableRes is set to 0 by reflection
            // for this field.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                    mCursorDrawableRes.setAccessible(true);
                    mCursorDrawableRes.set(searchText, 0);
                } catch (Exception e) {
                    // Field not accessible; the default cursor drawable stays
                }
            }

            searchText.setOnTouchListener(new SearchTouchListener(this));

            // IME_ACTION_SEARCH gives the keyboard a search key, which EditorActionListener
            // handles once setQueryHint has installed it.
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchView.setIconified(false);
            // Posted so that expanding the item and restoring the query or hint happen after this
            // method returns.
            searchView.post(new SearchRestoreRunnable(this));

            SuggestionAdapter adapter = new SuggestionAdapter(getActivity());
            searchView.setSuggestionsAdapter(adapter);
            searchView.setOnSuggestionListener(new SuggestionClickListener(this, adapter));

            searchView.setOnQueryTextListener(new QueryTextListener(this));

            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new ActionExpandListener(this));

            // A pending query is shown without submitting; otherwise the default search_apps hint
            // is set.
            if (pending && query != null && query.length() > 0) {
                searchView.setQuery(query, false);
            } else {
                searchView.setQueryHint(getString(R.string.search_apps));
            }

            if (pending == true) {
                clearSearchFocus();
            }

            arguments = getArguments();
            // A "query" argument is searched once and then removed from the arguments bundle, so a
            // later menu rebuild does not search it again.
            if (arguments != null && arguments.containsKey("query")) {
                search(arguments.getString("query"));
                arguments.remove("query");
            }
        }
    }

    public final void submitCurrentQuery() {
        // searchView must already exist, which means onCreateOptionsMenu has run.
        CharSequence queryString = searchView.getQuery();
        if (queryString != null && queryString.length() > 0) {
            search(queryString.toString());
        } else {
            CharSequence userQuery = searchView.getQueryHint();
            // Typed text wins; otherwise queryHint is searched only when the SearchView still
            // shows it, compared ignoring case.
            if (userQuery != null && userQuery.toString().equalsIgnoreCase(queryHint)) {
                search(queryHint);
                Analytics.trackEvent(getActivity(), "search_home", "default", queryHint, 1);
            }
        }
    }

    /**
     * InputManager #hideSoftInputFromWindow strategy to hide ime keyboard
     */
    private void hideKeyboard(View v) {
        // Does nothing while detached or when v is null.
        if (this.isAdded()) {
            InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboard != null && v != null) {
                keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    public final void search(String keyword) {
        // keyword must be non-null, and blank input such as "  " is ignored. The untrimmed keyword
        // is stored and searched, so " cat" keeps its leading space.
        if (keyword.trim().length() > 0) {
            query = keyword;
            // With submit set to false, setQuery only updates the text, so it does not re-enter
            // search through QueryTextListener.
            searchView.setQuery(query, false);

            hideKeyboard(searchView);
            searchView.clearFocus();

            Bundle args = new Bundle();
            args.putString("query", query);

            SearchResultFragment searchResultFragment = new SearchResultFragment();
            searchResultFragment.setArguments(args);

            // The tag appends the query to the class name, so each query gets its own tag; for
            // example, the query cat gives SearchResultFragment's full name followed by cat.
            showFragment((Fragment) searchResultFragment, SearchResultFragment.class.getName() + query, true);
        }
    }

    public final void showRecommendFragment() {
        FragmentManager fm = getChildFragmentManager();
        String id = RecommendFragment.class.getName();
        Fragment f = (Fragment) fm.findFragmentByTag(id);
        // A fragment that is being removed is not reused. A new one is built with no arguments, so
        // its loading flag defaults to true.
        if (f == null || f.isRemoving()) {
            f = Fragment.instantiate(getActivity(), RecommendFragment.class.getName(), null);
        }

        // Not back-stacked, so showing recommendations never adds a stack entry.
        showFragment(f, id, false);
    }

    public final void expandSearch() {
        // Does nothing until onCreateOptionsMenu has set the item.
        if (searchMenuItem != null) {
            MenuItemCompat.expandActionView(searchMenuItem);
        }
    }

    public final boolean isSearchExpanded() {
        if (searchMenuItem != null) {
            return MenuItemCompat.isActionViewExpanded(searchMenuItem);
        }

        // Reports false before the menu exists.
        return false;
    }

    public final void clearSearchFocus() {
        if (searchView != null) {
            searchView.clearFocus();
            hideKeyboard(searchView);
        }
    }

    public final void openSearch(String query) {
        // searchView is used before the null check below, so this must only run after
        // onCreateOptionsMenu.
        searchView.requestFocus();

        if (searchView != null) {
            try {
                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (keyboard != null) {
                    // toggleSoftInput flips the keyboard: SHOW_FORCED shows it if it is hidden,
                    // and HIDE_IMPLICIT_ONLY hides it only if it was shown implicitly.
                    keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (query != null && searchView != null) {
            searchView.setQuery(query, false);
        }

        // Clearing pending stops later menu builds and SearchRestoreRunnable from restoring the
        // query and clearing focus.
        pending = false;
    }

    public final void setQueryHint(String hint) {
        // A null hint or a missing SearchView leaves the old hint and listener in place.
        if (searchView != null && hint != null) {
            queryHint = hint;
            searchView.setQueryHint(hint);
            // Each call installs a new EditorActionListener bound to this hint, replacing the
            // previous one, so the keyboard search falls back to the latest hint.
            searchText.setOnEditorActionListener(new EditorActionListener(this, hint));
        }
    }
}
