package com.renrinex.moshaf.ui.moshaf.activity.quran;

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
 * Binds the factory of QuranViewModel under its class name, for the view model factory of Hilt's
 * activities and fragments. Written by hand in the form the androidx.hilt compiler generates.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class QuranViewModel_HiltModule {
  private QuranViewModel_HiltModule() {
  }

  @Provides
  @IntoMap
  @StringKey("com.renrinex.moshaf.ui.moshaf.activity.quran.QuranViewModel")
  static ViewModelAssistedFactory<? extends ViewModel> bind(Provider<DataReporisitory> dataRepo) {
    return handle -> new QuranViewModel(dataRepo.get());
  }
}
