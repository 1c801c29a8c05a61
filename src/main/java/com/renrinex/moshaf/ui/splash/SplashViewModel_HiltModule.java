package com.renrinex.moshaf.ui.splash;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import com.renrinex.core.reporistory.DataReporisitory;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import javax.inject.Provider;

/**
 * Binds the factory of SplashViewModel under its class name, for the view model factory of Hilt's
 * activities and fragments. Written by hand in the form the androidx.hilt compiler generates.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SplashViewModel_HiltModule {
  private SplashViewModel_HiltModule() {
  }

  @Provides
  @IntoMap
  @StringKey("com.renrinex.moshaf.ui.splash.SplashViewModel")
  static ViewModelAssistedFactory<? extends ViewModel> bind(Provider<DataReporisitory> dataRepo) {
    return handle -> new SplashViewModel(dataRepo.get());
  }
}
