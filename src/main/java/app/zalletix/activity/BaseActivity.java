package app.zalletix.activity;

/** The screens of this package share the library's base activity. */
public class BaseActivity extends com.u1city.module.base.BaseActivity {
}
