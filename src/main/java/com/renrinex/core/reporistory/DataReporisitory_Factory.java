/*
 * Builds a DataReporisitory for Dagger from five dependency providers. The providers are stored
 * once, through the constructor or create. Each get call pulls a value from every provider in a
 * fixed order and passes them to newInstance, which calls the DataReporisitory constructor
 * directly. Whether the dependencies are shared or new on each call depends on how each Provider
 * is bound, not on this class.
 */
package com.renrinex.core.reporistory;

import com.renrinex.core.api.ServerReprository;
import com.renrinex.core.db.manager.ayaposition.AyaPositionDataSource;
import com.renrinex.core.db.manager.prefs.SharedPrefsData;
import com.renrinex.core.db.manager.quran.QuranDataSource;
import com.renrinex.core.db.manager.rectangle.RectangleDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataReporisitory_Factory implements Factory<DataReporisitory> {
  /**
   * Providers are held rather than resolved values, so each dependency is fetched only when get
   * runs, not when the factory is built.
   */
  private final Provider<AyaPositionDataSource> ayatPositionSourceProvider;

  private final Provider<RectangleDataSource> rectangleDataSourceProvider;

  private final Provider<QuranDataSource> quranDataSourceProvider;

  private final Provider<SharedPrefsData> sharedPrefsDataProvider;

  private final Provider<ServerReprository> serverReprositoryProvider;

  public DataReporisitory_Factory(Provider<AyaPositionDataSource> ayatPositionSourceProvider,
      Provider<RectangleDataSource> rectangleDataSourceProvider,
      Provider<QuranDataSource> quranDataSourceProvider,
      Provider<SharedPrefsData> sharedPrefsDataProvider,
      Provider<ServerReprository> serverReprositoryProvider) {
    this.ayatPositionSourceProvider = ayatPositionSourceProvider;
    this.rectangleDataSourceProvider = rectangleDataSourceProvider;
    this.quranDataSourceProvider = quranDataSourceProvider;
    this.sharedPrefsDataProvider = sharedPrefsDataProvider;
    this.serverReprositoryProvider = serverReprositoryProvider;
  }

  @Override
  public DataReporisitory get() {
    // Arguments follow the DataReporisitory constructor order: aya positions, rectangles, Quran
    // data, preferences, server. Nothing is cached here, so two calls produce two separate
    // repositories.
    return newInstance(ayatPositionSourceProvider.get(), rectangleDataSourceProvider.get(), quranDataSourceProvider.get(), sharedPrefsDataProvider.get(), serverReprositoryProvider.get());
  }

  public static DataReporisitory_Factory create(
      Provider<AyaPositionDataSource> ayatPositionSourceProvider,
      Provider<RectangleDataSource> rectangleDataSourceProvider,
      Provider<QuranDataSource> quranDataSourceProvider,
      Provider<SharedPrefsData> sharedPrefsDataProvider,
      Provider<ServerReprository> serverReprositoryProvider) {
    return new DataReporisitory_Factory(ayatPositionSourceProvider, rectangleDataSourceProvider, quranDataSourceProvider, sharedPrefsDataProvider, serverReprositoryProvider);
  }

  /**
   * Lets a caller that already holds the five dependencies build a repository without wrapping
   * them in providers.
   */
  public static DataReporisitory newInstance(AyaPositionDataSource ayatPositionSource,
      RectangleDataSource rectangleDataSource, QuranDataSource quranDataSource,
      SharedPrefsData sharedPrefsData, ServerReprository serverReprository) {
    return new DataReporisitory(ayatPositionSource, rectangleDataSource, quranDataSource, sharedPrefsData, serverReprository);
  }
}
