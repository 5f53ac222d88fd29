package com.brinemex.peduser.activity.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.MainActivity;
import com.brinemex.peduser.activity.common.SimpleBackActivity;
import com.brinemex.peduser.activity.common.SimpleDetailActivity;
import com.brinemex.peduser.activity.index.fragment.IndexMainFragmentV2;
import com.brinemex.peduser.activity.recipes.fragment.RecipesDetailFragment;
import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;
import com.brinemex.peduser.model.News;
import com.brinemex.peduser.view.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home, wiki, recipe and favourite jobs through their screens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WikiRecipeScreensTest {

	private static List<Long> ids(android.widget.Adapter adapter) {
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < adapter.getCount(); i++) {
			ids.add(((News) adapter.getItem(i)).getId());
		}
		return ids;
	}

	private static Fragment page(android.support.v4.app.FragmentActivity activity, int container) {
		return activity.getSupportFragmentManager().findFragmentById(container);
	}

	private static void click(MainActivity main, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) main.findViewById(listId);
		list.performItemClick(null, position, 0);
	}

	@Test
	public void homeShowsTodaysArticlesForTheUsersPeriodAndRecipesAndOpensEach() {
		TestHelper.login("13800000001", "123456");
		MainActivity main = TestHelper.mainTab(0);
		IndexMainFragmentV2 home = (IndexMainFragmentV2) main.getSupportFragmentManager().findFragmentByTag("首页");
		TestHelper.waitFor(() -> home.wikiAdapter.getCount() > 0 && home.recipesAdapter.getCount() > 0);
		// the user is pregnant: articles of that period, two of them; the two main recipes
		assertEquals(Arrays.asList(603L, 604L), ids(home.wikiAdapter));
		assertEquals(Arrays.asList(701L, 702L), ids(home.recipesAdapter));
		assertTrue(((ViewFlow) main.findViewById(R.id.indexViewFlow)).getAdapter().getCount() > 0);

		click(main, R.id.indexWikiList, 1);
		SimpleDetailActivity article = TestHelper.next(main, SimpleDetailActivity.class);
		assertTrue(page(article, R.id.content) instanceof WikiDetailFragment);
		assertEquals(604L, article.getIntent().getLongExtra("wikiId", 0));
		click(main, R.id.indexRecipeList, 0);
		SimpleDetailActivity recipe = TestHelper.next(main, SimpleDetailActivity.class);
		assertTrue(page(recipe, R.id.content) instanceof RecipesDetailFragment);
		assertEquals(701L, recipe.getIntent().getLongExtra("articleId", 0));

		((EditText) main.findViewById(R.id.searchKeyword)).setText("发热");
		main.findViewById(R.id.searchButton).performClick();
		SimpleBackActivity search = TestHelper.next(main, SimpleBackActivity.class);
		assertEquals("发热", page(search, R.id.container).getArguments().getString("search_key"));
		AppContext.getInstance().logout();
	}

	@Test
	public void homeSearchWithoutAKeywordAsksForOne() {
		MainActivity main = TestHelper.mainTab(0);
		main.findViewById(R.id.searchButton).performClick();
		assertEquals("请输入关键字", ((EditText) main.findViewById(R.id.searchKeyword)).getHint().toString());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
