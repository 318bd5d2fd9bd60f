// Stand-in for Snake (com.youngfeng.snake.Snake), the drag-to-close library: init only records
// the application; activities are not made draggable.
package com.youngfeng.snake;

import android.app.Application;

public class Snake {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
