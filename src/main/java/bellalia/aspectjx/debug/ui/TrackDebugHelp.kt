/*
 * Shows a floating text panel for help and short notices through the TrackDebug base window.
 * Building one first dismisses the panel still held in lastHelp, so only the newest is tracked.
 * With autoDimiss set, it schedules its own dismissal after 2000 ms. createView builds the content
 * and layoutParams places it, while exist hides it, cancels the pending timer and clears lastHelp.
 * fullMode switches both text gravity and window placement between a full-screen panel and a
 * bottom-centred bubble.
 */
package bellalia.aspectjx.debug.ui

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView

import com.bellalia.dclog.R

import bellalia.aspectjx.debug.TrackDebug

/**
 * 帮助信息窗口定义，构造函数为text，autoDismiss (是否自己消失)
 */
class TrackDebugHelp(
    internal val txt: String, private val autoDimiss: Boolean = false, private val fullMode: Boolean = false
) : TrackDebug() {


    /**
     * Created only when autoDimiss is set; exist uses it to drop the pending dismissal so it
     * cannot fire after a manual close.
     */
    var h: Handler? = null

    init {
        // Closing the previous panel sets lastHelp to null before this instance takes its place.
        lastHelp?.exist()
        lastHelp = this
        if (autoDimiss) {
            // Handler() binds to the looper of the constructing thread, so the delayed exist runs
            // on that thread.
            h = Handler()
            h?.postDelayed(object : Runnable {
                override fun run() {
                    this@TrackDebugHelp.exist()
                }
            }, 2000)
        }
    }

    companion object {
        /**
         * The most recent panel that is still open, or null once it has been dismissed.
         */
        var lastHelp: TrackDebugHelp? = null
        /**
         * Raw multi-line help text for path editing; ${'$'} inserts a literal dollar sign because
         * raw strings take no escapes.
         */
        val debugPathEditHelp = """解析路径
              etc :  this.dataList[{4}].user.getName(${'$'}user,${'$'}age);
                      ${'$'}0:#java.lang.Integer#.parseInt(${'$'}3);
                      ${'$'}user:#com.bellalia.User#.getUser();
                      ${'$'}age:args[{2}].age;
                      ${'$'}3:{"4"}
     
                  this -> Hook方法所属对象
                  context -> Hook方法所属对象
                  args -> Hook方法的入参
                  param -> Hook方法调用前，自定义的map参数，在hook解析时传入一些数据，方便调用
                  #..${'$'}.# -> 静态调用包名引用,${'$'}静态内部类名
                  ${'$'}N   -> 方法入参，只允许该方式传参数
                  ".." or '..' -> 字符串常量
                  ;    -> 语句分隔符
                  :    -> 执行语句与占位符映射符号
                  {..} -> 字符串中引用表达式的语句 如果 "abc{${'$'}1}cd"
                  (..) -> 方法类型，参数可传递语句占位符，或使用{}符号快速传入字符串
                  [..] -> 数组标记可，参数可传递语句占位符，或使用{}符号快速传入字符串 。 数组内参数结果支持string,可无需转Int再传入
                  |*|   -> 断句分割符，代表两个不同的执行语句进行处理。 |or| 代表或，执行到某一个语句不为空为止  |and| 代表并，使用 - 拼接多个语句结果"""
    }


    override fun createView(context: Context): View {
        return ScrollView(context).apply {
            addView(TextView(context).apply {
                id = R.id.track_view_id_move
                text = txt
                textSize = 14f
                gravity = if (fullMode) Gravity.CENTER_VERTICAL else Gravity.CENTER
                setTextColor(Color.WHITE)
                setPadding(50, 10, 50, 10)
                setBackgroundResource(R.drawable.bg_toast)
                setOnClickListener {
                    this@TrackDebugHelp.exist()
                }
                // Long press toggles alpha between 0.5 and 1 and flips TrackDebug.isMovePanel; the
                // toast appears only when the flag was false before the flip.
                setOnLongClickListener {
                    val alpha = if (this.alpha == 1f) 0.5f else 1f
                    this.alpha = alpha

                    if (!TrackDebug.isMovePanel) {
                        context.toastLong("${if (alpha == 0.5f) "打开" else "关闭"}面板交互")
                    }

                    TrackDebug.isMovePanel = !TrackDebug.isMovePanel
                    true
                }
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun getMoveViewId(itemView: View): Int {
        return 0
    }

    override fun exist() {
        super.exist()
        h?.removeCallbacksAndMessages(null)
        itemView.visibility = View.GONE
        lastHelp = null
    }


    override fun layoutParams(): WindowManager.LayoutParams {
        return super.layoutParams().apply {
            // Full mode fills the screen and centres the panel; otherwise the bubble wraps its
            // text at the bottom centre, raised by closeTop because y counts from the bottom edge
            // under BOTTOM gravity.
            gravity = if (fullMode) Gravity.CENTER else Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            y = if (fullMode) 0 else closeTop
            width = if (fullMode) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            height = if (fullMode) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }


}
