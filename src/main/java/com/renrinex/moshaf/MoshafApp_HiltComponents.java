/*
 * Declares the Hilt component tree as nested abstract classes that Dagger implements. ApplicationC
 * is the singleton root. Each builder module names a child through subcomponents and binds that
 * child's Builder to Hilt's generic builder type. That gives ActivityRetainedC and ServiceC under
 * ApplicationC, ActivityC under ActivityRetainedC, FragmentC and ViewC under ActivityC, and
 * ViewWithFragmentC under FragmentC. The entry point interfaces let Hilt's component managers
 * reach those builders at runtime. The injector interfaces decide which classes can be injected at
 * each level.
 */
package com.renrinex.moshaf;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.renrinex.core.di.modules.AyaPositionModule;
import com.renrinex.core.di.modules.DBModule;
import com.renrinex.core.di.modules.DownloadModule;
import com.renrinex.core.di.modules.SharedPrefsModule;
import com.renrinex.core.di.modules.TafserModule;
import com.renrinex.core.di.server.RetrofitModule;
import com.renrinex.moshaf.ui.account.MyAccountActivity_GeneratedInjector;
import com.renrinex.moshaf.ui.account.MyAccountViewModel_HiltModule;
import com.renrinex.moshaf.ui.fahres_index.fragment.FahresFragment_GeneratedInjector;
import com.renrinex.moshaf.ui.fahres_index.fragment.FahresViewModel_HiltModule;
import com.renrinex.moshaf.ui.moshaf.activity.quran.QuranActivity_GeneratedInjector;
import com.renrinex.moshaf.ui.moshaf.activity.quran.QuranViewModel_HiltModule;
import com.renrinex.moshaf.ui.moshaf.activity.search.SearchActivity_GeneratedInjector;
import com.renrinex.moshaf.ui.moshaf.activity.search.SearchViewModel_HiltModule;
import com.renrinex.moshaf.ui.moshaf.fragments.aya_service.AyaServicesFragment_GeneratedInjector;
import com.renrinex.moshaf.ui.moshaf.fragments.aya_service.AyaServicesViewModel_HiltModule;
import com.renrinex.moshaf.ui.moshaf.fragments.page_service.PageServiceFragment_GeneratedInjector;
import com.renrinex.moshaf.ui.moshaf.fragments.page_service.PageServiceViewModel_HiltModule;
import com.renrinex.moshaf.ui.setting.SettingActivity_GeneratedInjector;
import com.renrinex.moshaf.ui.setting.SettingViewModel_HiltModule;
import com.renrinex.moshaf.ui.splash.SplashActivity_GeneratedInjector;
import com.renrinex.moshaf.ui.splash.SplashViewModel_HiltModule;
import com.renrinex.player.activity.PlayerActivity_GeneratedInjector;
import com.renrinex.player.activity.PlayerViewModel_HiltModule;
import com.renrinex.player.fragments.fahres.SuraFragment_GeneratedInjector;
import com.renrinex.player.fragments.fahres.SuraViewModel_HiltModule;
import com.renrinex.player.fragments.readers.RecitersFragment_GeneratedInjector;
import com.renrinex.player.fragments.readers.RecitersViewModel_HiltModule;
import com.renrinex.player.fragments.repeat.RepeatFragment_GeneratedInjector;
import com.renrinex.player.fragments.repeat.RepeatViewModel_HiltModule;
import com.renrinex.tafser.activity.LibraryActivity_GeneratedInjector;
import com.renrinex.tafser.activity.LibraryViewModel_HiltModule;
import com.renrinex.tafser.fragments.TafserBooksFragment_GeneratedInjector;
import com.renrinex.tafser.fragments.TafserBooksViewModel_HiltModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the components and builder modules and holds no state.
 */
public final class MoshafApp_HiltComponents {
  /**
   * Private so the holder class is never instantiated.
   */
  private MoshafApp_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          AyaPositionModule.class,
          DBModule.class,
          DownloadModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          RetrofitModule.class,
          SharedPrefsModule.class,
          TafserModule.class
      }
  )
  @Singleton
  public abstract static class ApplicationC implements MoshafApp_GeneratedInjector,
      ApplicationComponent,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * Holds fourteen ViewModel modules, so the app's ViewModels are bound in the scope Hilt keeps
   * across activity configuration changes; a new screen's ViewModel module belongs here.
   * ActivityCBuilderModule makes ActivityC its child, and ActivityComponentManager reaches that
   * builder through the entry point implemented here.
   */
  @Subcomponent(
      modules = {
          AyaServicesViewModel_HiltModule.class,
          FahresViewModel_HiltModule.class,
          LibraryViewModel_HiltModule.class,
          ActivityCBuilderModule.class,
          MyAccountViewModel_HiltModule.class,
          PageServiceViewModel_HiltModule.class,
          PlayerViewModel_HiltModule.class,
          QuranViewModel_HiltModule.class,
          RecitersViewModel_HiltModule.class,
          RepeatViewModel_HiltModule.class,
          SearchViewModel_HiltModule.class,
          SettingViewModel_HiltModule.class,
          SplashViewModel_HiltModule.class,
          SuraViewModel_HiltModule.class,
          TafserBooksViewModel_HiltModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      GeneratedComponent {
    // Extends Hilt's builder type so ActivityRetainedCBuilderModule can hand this builder out as
    // ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installs no modules and implements no injector, so no service receives fields from it; it only
   * inherits ApplicationC's bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Child of FragmentC with no modules, so it adds no bindings beyond those of FragmentC and its
   * ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Its seven injector interfaces give the inject methods for fragments, so a new injected
   * fragment needs its injector added here. The two FragmentModule entries supply the ViewModel
   * factory fragments use. ViewWithFragmentCBuilderModule makes ViewWithFragmentC its child.
   */
  @Subcomponent(
      modules = {
          DefaultViewModelFactories.FragmentModule.class,
          ViewWithFragmentCBuilderModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  public abstract static class FragmentC implements FahresFragment_GeneratedInjector,
      AyaServicesFragment_GeneratedInjector,
      PageServiceFragment_GeneratedInjector,
      SuraFragment_GeneratedInjector,
      RecitersFragment_GeneratedInjector,
      RepeatFragment_GeneratedInjector,
      TafserBooksFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Implements the injectors for seven activities, and its two ActivityModule entries provide the
   * activity ViewModel factory. FragmentCBuilderModule and ViewCBuilderModule make FragmentC and
   * ViewC its children; the two builder entry points implemented here let the managers reach them.
   */
  @Subcomponent(
      modules = {
          DefaultViewModelFactories.ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          ViewModelFactoryModules.ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MyAccountActivity_GeneratedInjector,
      QuranActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      SettingActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      PlayerActivity_GeneratedInjector,
      LibraryActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Child of ActivityC with no modules of its own, so views get only what ActivityC and its
   * ancestors bind.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Lets ServiceComponentManager, via ApplicationC's entry point, request a
     * ServiceComponentBuilder without knowing ServiceC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Served to the activity-retained manager through the lifecycle builder entry point on
     * ApplicationC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Without this binding in ActivityC, ViewComponentManager's entry point would have nothing to
     * return and Dagger would reject the graph.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }
}
