/*
 * Starts the home screen, checks its title, and checks that the grid holds exactly nine items
 * whose TVItem labels appear in the listed order.
 */
package com.talrazo.atywashcarclient;

import android.widget.GridView;
import android.widget.TextView;

import com.talrazo.atywashcarclient.activity.home.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTestCase {
	@Test
	public void launcherShowsTitleAndNineFunctions() {
		MainActivity main = start(MainActivity.class);
		assertEquals("泰宇洗车", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
		GridView grid = main.findViewById(R.id.gridview);
		String[] names = {"洗车网点", "我要充值", "洗车记录", "费用记录", "预约洗车", "汽车保险", "积分商城", "汽车生活", "关于泰宇"};
		// Counting child views rather than adapter items also requires all nine to be laid out at
		// once.
		assertEquals(names.length, grid.getChildCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.TVItem)).getText().toString());
		}
	}
}
