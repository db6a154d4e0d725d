/*
 * Builds one instance of each bridge channel when constructed and exposes it in three ways: a
 * public final field, a getter for eight of them, and the channels list holding all eleven. Every
 * path returns the same object, so state set through one is seen through the others. Construction
 * order does not follow list order, and nothing here links the channels to each other.
 */
package app.bridge.handlers;

import com.telnetro.nativebridge.message.NativeBridgeChannelId;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NativeBridgeChannels {
    /**
     * Holds the same eleven instances as the fields, typed as BridgeChannel.
     */
    public final List<BridgeChannel> channels;
    public final RandomAccessDataSourceChannel randomAccessChannel;
    public final ReadingSystemEngineChannel readingSystemEngineChannel;
    public final ReaderPublicationClient readerPublicationChannel;
    public final TtsChannel auxiliaryChannel;
    public final AnnotationLayerChannel annotationLayerChannel;
    public final ResourceProviderChannel resourceProviderChannel;
    public final ViewChannel viewChannel;
    public final SyncMediaChannel syncMediaTimelineChannel;
    public final ContentPositionTimelineChannel contentPositionTimelineChannel;
    public final SearchIteratorClient readerDocumentSearchChannel;
    /**
     * This field, readingSystemEngineChannel and resourceProviderChannel have no getter below and
     * are read directly.
     */
    public final NativeAudioPlayerChannel nativeAudioPlayerChannel;

    /**
     * Each call creates new instances of all eleven channels with new; nothing is cached or reused
     * across NativeBridgeChannels objects by this code.
     */
    public NativeBridgeChannels() {
        ViewChannel viewChannel = new ViewChannel();
        this.viewChannel = viewChannel;

        RandomAccessDataSourceChannel randomAccessChannel = new RandomAccessDataSourceChannel();
        NativeBridgeChannelId randomAccessChannelId = NativeBridgeChannelId.RANDOM_ACCESS_DATA_SOURCE;
        this.randomAccessChannel = randomAccessChannel;
        // Only ReaderPublicationClient takes a constructor argument: the kotlinx IO dispatcher, a
        // shared instance supplied by the coroutines library rather than one created here.
        ReaderPublicationClient readerPublicationChannel = new ReaderPublicationClient(kotlinx.coroutines.Dispatchers.getIO());
        this.readerPublicationChannel = readerPublicationChannel;
        ReadingSystemEngineChannel readingSystemEngineChannel = new ReadingSystemEngineChannel();
        this.readingSystemEngineChannel = readingSystemEngineChannel;
        AnnotationLayerChannel annotationLayerChannel = new AnnotationLayerChannel();
        this.annotationLayerChannel = annotationLayerChannel;
        ResourceProviderChannel resourceProviderChannel = new ResourceProviderChannel();
        this.resourceProviderChannel = resourceProviderChannel;
        SyncMediaChannel syncMediaTimelineChannel = new SyncMediaChannel();
        this.syncMediaTimelineChannel = syncMediaTimelineChannel;
        TtsChannel auxiliaryChannel = new TtsChannel();
        this.auxiliaryChannel = auxiliaryChannel;
        ContentPositionTimelineChannel contentPositionTimelineChannel = new ContentPositionTimelineChannel();
        this.contentPositionTimelineChannel = contentPositionTimelineChannel;
        SearchIteratorClient readerDocumentSearchChannel = new SearchIteratorClient();
        this.readerDocumentSearchChannel = readerDocumentSearchChannel;
        NativeAudioPlayerChannel nativeAudioPlayerChannel = new NativeAudioPlayerChannel();
        this.nativeAudioPlayerChannel = nativeAudioPlayerChannel;
        // List order differs from construction order, with sync media placed before resource
        // provider; code that walks the list sees the view channel first and the native audio
        // channel last.
        this.channels = CollectionsKt.listOf(viewChannel, randomAccessChannel, readerPublicationChannel, readingSystemEngineChannel, annotationLayerChannel, syncMediaTimelineChannel, resourceProviderChannel, auxiliaryChannel, contentPositionTimelineChannel, readerDocumentSearchChannel, nativeAudioPlayerChannel);
    }

    // The channels under the names the reading-system engine reaches them by.
    public RandomAccessDataSourceChannel getEngineEventChannel() { return randomAccessChannel; }
    public ReaderPublicationClient getReaderPublicationClient() { return readerPublicationChannel; }
    public SyncMediaChannel getSyncMediaChannel() { return syncMediaTimelineChannel; }
    public ViewChannel getReaderViewChannel() { return viewChannel; }
    public AnnotationLayerChannel getReaderViewClient() { return annotationLayerChannel; }
    public SearchIteratorClient getSearchChannel() { return readerDocumentSearchChannel; }
    public TtsChannel getBridgeChannel() { return auxiliaryChannel; }
    public ContentPositionTimelineChannel getDecoder() { return contentPositionTimelineChannel; }
}
