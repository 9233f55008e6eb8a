// Stand-in for xUtils 2's ViewUtils: binds an activity's layout, views and handlers from its annotations.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	public static void inject(Activity activity) {
		ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
		if (contentView != null) {
			activity.setContentView(contentView.value());
		}
		bind(activity, activity.getClass());
	}

	// Superclasses first, so a subclass's handler for the same view wins.
	private static void bind(final Activity activity, Class<?> c) {
		if (c == null || c == Activity.class) {
			return;
		}
		// Fields and handlers declared in superclasses, up to Activity, are bound as well. xUtils
		// 2's ViewUtils reads only the declarations of the activity's own class.
		bind(activity, c.getSuperclass());
		for (Field f : c.getDeclaredFields()) {
			ViewInject vi = f.getAnnotation(ViewInject.class);
			if (vi != null) {
				f.setAccessible(true);
				try {
					f.set(activity, activity.findViewById(vi.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		for (final Method m : c.getDeclaredMethods()) {
			m.setAccessible(true);
			OnClick onClick = m.getAnnotation(OnClick.class);
			if (onClick != null) {
				for (int id : onClick.value()) {
					View v = activity.findViewById(id);
					if (v != null) {
						v.setOnClickListener(view -> call(m, activity, view));
					}
				}
			}
			OnItemClick onItemClick = m.getAnnotation(OnItemClick.class);
			if (onItemClick != null) {
				for (int id : onItemClick.value()) {
					View v = activity.findViewById(id);
					if (v instanceof AdapterView) {
						((AdapterView<?>) v).setOnItemClickListener(
								(parent, view, position, rowId) -> call(m, activity, parent, view, position, rowId));
					}
				}
			}
		}
	}

	private static void call(Method m, Object target, Object... args) {
		try {
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
