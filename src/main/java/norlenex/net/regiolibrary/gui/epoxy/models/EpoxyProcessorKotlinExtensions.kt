/*
 * Offers one builder-style extension per row model, used inside an Epoxy model-building block.
 * Each one creates the generated model class, runs the caller's initializer on it, then adds it to
 * the collector. Rows appear in the order these calls are made. Because the functions are inline,
 * the initializer lambda is inlined, so no function object is allocated.
 */
package norlenex.net.regiolibrary.gui.epoxy.models

import com.airbnb.epoxy.ModelCollector

/**
 * For example, centerItem { id(...); entryData(...); itemClickListener { ... } } sets attributes
 * on a new CenterItemModel_ before it is added.
 */
inline fun ModelCollector.centerItem(modelInitializer: CenterItemModelBuilder.() -> Unit) {
  add(CenterItemModel_().apply(modelInitializer))
}

inline fun ModelCollector.empty(modelInitializer: EmptyModelBuilder.() -> Unit) {
  add(EmptyModel_().apply(modelInitializer))
}

inline fun ModelCollector.error(modelInitializer: ErrorModelBuilder.() -> Unit) {
  add(ErrorModel_().apply(modelInitializer))
}

inline fun ModelCollector.headerItem(modelInitializer: HeaderItemModelBuilder.() -> Unit) {
  add(HeaderItemModel_().apply(modelInitializer))
}

inline fun ModelCollector.loading(modelInitializer: LoadingModelBuilder.() -> Unit) {
  add(LoadingModel_().apply(modelInitializer))
}

inline fun ModelCollector.parameterItem(modelInitializer: ParameterItemModelBuilder.() -> Unit) {
  add(ParameterItemModel_().apply(modelInitializer))
}

inline fun ModelCollector.simpleItem(modelInitializer: SimpleItemModelBuilder.() -> Unit) {
  add(SimpleItemModel_().apply(modelInitializer))
}

inline fun ModelCollector.standardExtItem(modelInitializer: StandardExtItemModelBuilder.() -> Unit) {
  add(StandardExtItemModel_().apply(modelInitializer))
}

inline fun ModelCollector.standardItem(modelInitializer: StandardItemModelBuilder.() -> Unit) {
  add(StandardItemModel_().apply(modelInitializer))
}

inline fun ModelCollector.standardWebItem(modelInitializer: StandardWebItemModelBuilder.() -> Unit) {
  add(StandardWebItemModel_().apply(modelInitializer))
}

inline fun ModelCollector.teaserItem(modelInitializer: TeaserItemModelBuilder.() -> Unit) {
  add(TeaserItemModel_().apply(modelInitializer))
}

inline fun ModelCollector.videoItem(modelInitializer: VideoItemModelBuilder.() -> Unit) {
  add(VideoItemModel_().apply(modelInitializer))
}

inline fun ModelCollector.videoWideItem(modelInitializer: VideoWideItemModelBuilder.() -> Unit) {
  add(VideoWideItemModel_().apply(modelInitializer))
}
