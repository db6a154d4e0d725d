/*
 * Opens a zip archive held in a random-access data source and serves its entries as URL-addressed
 * resources. loadArchive reads the archive tail and finds the end of central directory record,
 * plus a Zip64 record just before it if there is one. It then reads the central directory through
 * a ZipChunkReader and returns the archive information along with the chunks that reader cached.
 * createProvider checks a caller-supplied prefix against the stored SHA-1 hex digest before it
 * builds the provider. On construction the provider indexes each entry by its re-encoded path,
 * both exactly and lowercased, and fetch and fetchMetadata resolve URLs against the digest-based
 * base URL and look them up in those maps.
 */
package app.zip

import android.net.Uri
import android.util.Log
import android.util.LruCache
import app.archive.ZipArchiveEnvelope
import app.crypto.sha1Digest
import errors.ResourceProviderException.ConfigurationException
import errors.ResourceProviderException.GenericStreamException
import errors.ResourceProviderException.InvalidResourceException
import errors.ResourceProviderException.InvalidUrlException
import errors.ResourceProviderException.ResourceNotFoundException
import range.ByteRange
import resource.ResourceMetadata
import app.uri.isWithinBase
import app.uri.reencodePath
import app.uri.resolve
import app.util.MapLookup
import app.zipinfo.ZipArchiveInfo
import app.zipinfo.ZipArchiveInformation
import app.zipinfo.ZipEntryInfo
import app.zipinfo.ZipResourceProviderOptions
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import com.telnetro.core.io.ZipResourceProvider
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.WebViewLogLevel
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import java.util.Locale

/**
 * Serves the entries of a zip archive through the com.telnetro.zipstream URL scheme.
 * The URL has the following format:
 *
 * com.telnetro.zipstream://zip-archive-signature/path
 *
 * where zip-archive-signature is the signature of the zip archive, put in the authority part of the URL.
 *
 * - Zip files must be single-part zip files. Multi-part zip files are not supported.
 *
 * - The Zip archive must have an End Of Central Directory Record (EOCD). A Zip64 EOCD Locator, if
 *   present, must be positioned directly before the regular EOCD record.
 */
internal class ZipStreamProvider(
  private val dataSource: RandomAccessDataSource,
  override val zipArchiveInformation: ZipArchiveInformation,
  override val chunkCacheSize: Int,
  cachedChunks: Map<String, ByteArray>,
) : ZipResourceProvider {

  object ZipProviderFactory {
    /**
     * Throws InvalidResourceException when the hex digest of the prefix slice differs from
     * archiveInfo.digest. On a match it builds a provider with an empty chunk cache, so the cached
     * chunks that loadArchive returns are not passed on here.
     */
    fun createProvider(
      archivePrefix: ByteArray,
      zipArchiveInformation: ZipArchiveInformation,
      dataSource: RandomAccessDataSource,
      maxCachedChunksSizeInBytes: Int,
    ): ZipStreamProvider {
      val actualZipSignature = getActualZipSignature(archivePrefix, zipArchiveInformation.archiveInfo.range)

      if (actualZipSignature != zipArchiveInformation.archiveInfo.digest) {
        throw InvalidResourceException(null)
      }

      return ZipStreamProvider(
        dataSource = dataSource,
        zipArchiveInformation = zipArchiveInformation,
        chunkCacheSize = maxCachedChunksSizeInBytes,
        cachedChunks = emptyMap(),
      )
    }

    /**
     * Hashes archivePrefix from range.start up to but excluding range.end, and writes each digest
     * byte as two lowercase hex digits. For a range of 200..500 that hashes 300 bytes. Both bounds
     * are truncated to Int, and copyOfRange throws if they fall outside the prefix or if start
     * exceeds end.
     */
    private fun getActualZipSignature(
      archivePrefix: ByteArray,
      signatureRange: ByteRange,
    ): String {
      return archivePrefix
        .copyOfRange(
          signatureRange.start.toInt(),
          signatureRange.end.toInt(),
        )
        .sha1Digest()
        .joinToString("") { "%02x".format(it) }
    }

    /**
     * Runs four steps, and each one runs only when the previous step gave Success, otherwise it
     * forwards that Error. The steps are: locate the end record, choose the Zip64 or regular
     * locator, read the central directory, then build the archive information. A final Error is
     * wrapped in GenericStreamException. The exception thrown when no chunk holds the central
     * directory is not caught, so it escapes as a throw.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    fun loadArchive(
      dataSource: RandomAccessDataSource,
      options: ZipResourceProviderOptions,
    ): TelnetroResult<Pair<ZipArchiveInformation, Map<String, ByteArray>>> {
      val chunkReader = ZipChunkReader(dataSource, options)
      // The tail that is read must hold the end of central directory record with the longest
      // possible comment and the Zip64 end of central directory locator placed before it.
      val size = dataSource.size
      // A 1000-byte archive clamps the start to 0 and reads the whole file. A 100000-byte archive
      // reads from 34422 until 100000.
      val endBytesResult = chunkReader.readRange(maxOf(0L, size - 65578), size)

      val endRecordResult: TelnetroResult<ZipEndRecord> = when (endBytesResult) {
        is TelnetroResult.Success -> {
          val endBytes = endBytesResult.data
          // Search backwards for the end of central directory signature.
          var searchIndex = endBytes.size - 22
          var endBytesStart = -1
          // Scanning starts 22 bytes before the end of the tail and moves toward its start, so the
          // match nearest the end wins. A tail shorter than 22 bytes never enters the loop and
          // yields the not-found error.
          while (searchIndex >= 0 && endBytesStart == -1) {
            if (
              endBytes[searchIndex] == 0x50.toUByte() &&
              endBytes[searchIndex + 1] == 0x4b.toUByte() &&
              endBytes[searchIndex + 2] == 0x05.toUByte() &&
              endBytes[searchIndex + 3] == 0x06.toUByte()
            ) {
              endBytesStart = searchIndex
            }
            searchIndex--
          }

          if (endBytesStart == -1) {
            TelnetroResult.Error(
              ZipResourceException(ZipErrorType.END_OF_CENTRAL_DIRECTORY_SIGNATURE_NOT_FOUND, null),
            )
          } else {
            // A Zip64 record is used only when the four bytes found 20 before the end record match
            // the second signature. Any other bytes leave zip64 null, and the regular record is
            // used alone.
            val zip64EndOfCentralDirectoryEndReader = if (endBytesStart > 20) {
              val zip64EndBytesStart = endBytesStart - 20
              val signatureBuffer = endBytes.sliceArray(zip64EndBytesStart until endBytes.size)

              if (
                signatureBuffer[0] == 0x50.toUByte() &&
                signatureBuffer[1] == 0x4b.toUByte() &&
                signatureBuffer[2] == 0x06.toUByte() &&
                signatureBuffer[3] == 0x07.toUByte()
              ) {
                Zip64EndRecord(
                  zipBytes = endBytes.sliceArray(zip64EndBytesStart until endBytes.size),
                )
              } else {
                null
              }
            } else {
              null
            }

            // The slice runs from the signature to the end of the tail, so it includes any
            // trailing bytes after the fixed record.
            val endReader = ZipEndRecord(
              zipBytes = endBytes.sliceArray(endBytesStart until endBytes.size),
              zip64 = zip64EndOfCentralDirectoryEndReader,
            )

            TelnetroResult.Success(endReader)
          }
        }
        is TelnetroResult.Error -> endBytesResult
      }

      val endLocatorResult: TelnetroResult<ZipEndLocator> = when (endRecordResult) {
        is TelnetroResult.Success -> {
          // Anything thrown inside this block, including both multi-volume errors, becomes an
          // Error through getOrElse.
          runCatching {
            val endReader = endRecordResult.data
            var finalEndRecord: ZipEndLocator = endReader

            val zip64 = endReader.zip64
            if (zip64 != null) {
              // Detect more than 1 disk volumes.
              if (zip64.reader.readUInt32(16) > 1) {
                throw ZipResourceException(ZipErrorType.MULTI_VOLUME_ZIP_UNSUPPORTED, null)
              }

              when (
                val locatorResult = zip64.readEndLocator(
                  endOfCentralDirectoryReader = chunkReader,
                )
              ) {
                is TelnetroResult.Success -> {
                  finalEndRecord = locatorResult.data
                }
                is TelnetroResult.Error -> {
                  // A failed Zip64 locator read is only logged. finalEndRecord keeps the regular
                  // end record, and loading carries on with it.
                  val message = locatorResult.exception.message ?: locatorResult.exception.toString()
                  // The message is written to the Android log only when the framework's web view
                  // log level is ERROR or lower.
                  if (TelnetroReaderFramework.webViewLogLevel <= WebViewLogLevel.ERROR) {
                    Log.e("TelnetroReaderFramework", message)
                  }
                }
              }
            } else if (endReader.reader.readUInt16(4) > 1) {
              throw ZipResourceException(ZipErrorType.MULTI_VOLUME_ZIP_UNSUPPORTED, null)
            }

            TelnetroResult.Success(finalEndRecord)
          }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
        }
        is TelnetroResult.Error -> endRecordResult
      }

      val zipIndexResult: TelnetroResult<ZipChunkIndex> = when (endLocatorResult) {
        is TelnetroResult.Success -> {
          val endLocator = endLocatorResult.data
          val centralDirectoryOffset = endLocator.centralDirectoryOffset()
          val centralDirectorySize = endLocator.centralDirectorySize()
          // Testing size against size minus offset, instead of adding offset and size, keeps the
          // sum from overflowing. For example, a 1000-byte archive with offset 900 and size 200
          // fails, because 200 is greater than 100.
          if (
            centralDirectoryOffset < 0 ||
            centralDirectorySize < 0 ||
            centralDirectoryOffset > size ||
            centralDirectorySize > size - centralDirectoryOffset
          ) {
            TelnetroResult.Error(
              TelnetroException("The central directory lies outside of the ZIP archive").toTelnetroException(),
            )
          } else when (
            val centralDirectoryResult = chunkReader.readRange(
              centralDirectoryOffset,
              centralDirectorySize + centralDirectoryOffset,
            )
          ) {
            is TelnetroResult.Error -> centralDirectoryResult
            is TelnetroResult.Success -> TelnetroResult.Success(
              ZipChunkIndex(
                options = options,
                data = centralDirectoryResult.data.asByteArray(),
                entries = endLocator,
                chunkReader = chunkReader,
              ),
            )
          }
        }
        is TelnetroResult.Error -> endLocatorResult
      }

      return when (zipIndexResult) {
        is TelnetroResult.Success -> {
          val zipIndex = zipIndexResult.data
          // Each chunk config becomes a half-open range from offset to offset plus size.
          val chunkRanges = zipIndex.chunkConfigs.map { chunkConfig ->
            ByteRange(start = chunkConfig.offset, end = chunkConfig.size + chunkConfig.offset)
          }

          val centralDirectoryStart = zipIndex.entries.centralDirectoryOffset()
          val centralDirectoryEnd = zipIndex.entries.centralDirectorySize() + centralDirectoryStart

          // Offsets are compared as unsigned values.
          val index = zipIndex.chunkConfigs.indexOfFirst {
            centralDirectoryStart.toULong() >= it.offset.toULong() &&
              centralDirectoryEnd.toULong() <= (it.size + it.offset).toULong()
          }

          // index is the first chunk whose range fully contains the central directory. -1 means
          // the directory straddles chunks or lies beyond all of them.
          if (index == -1) {
            throw TelnetroException(
              "The chunk used for ZIP archive signature calculation not found",
            )
          }

          val chunkOffset = zipIndex.chunkConfigs[index].offset

          // Example: a chunk offset of 1000 with a central directory at 1200..1500 gives the range
          // 200..500, measured from the chunk start. This is the range that createProvider hashes.
          val centralDirectoryRangeWithinChunk = ByteRange(
            start = centralDirectoryStart - chunkOffset,
            end = centralDirectoryEnd - chunkOffset,
          )

          val archiveInformation = ZipArchiveInformation(
            chunkRanges = chunkRanges,
            archiveInfo = ZipArchiveInfo(
              chunkNumber = index,
              range = centralDirectoryRangeWithinChunk,
              digest = zipIndex.digest,
            ),
            entries = zipIndex.chunks.map { chunk ->
              ZipEntryInfo(
                compressedSize = chunk.compressedSize,
                compressionMethod = chunk.diskNumber,
                chunkSize = chunk.chunkSize.toInt(),
                chunkCount = chunk.chunkType,
                encodedPath = chunk.fileName,
                firstChunkIndex = chunk.compressionMethod,
                offset = chunk.relativeOffset.toInt(),
                uncompressedSize = chunk.uncompressedSize,
              )
            },
          )

          // Cached chunks are copied and keyed as "start-end", for example "0-65536", so the
          // returned map shares no arrays with the reader's cache.
          TelnetroResult.Success(
            Pair(
              archiveInformation,
              chunkReader.cache.associate { cachedChunk ->
                "${cachedChunk.range.start}-${cachedChunk.range.end}" to cachedChunk.data.asByteArray().copyOf()
              },
            ),
          )
        }
        is TelnetroResult.Error -> TelnetroResult.Error(
          GenericStreamException(zipIndexResult.exception).toTelnetroException(),
        )
      }
    }
  }

  /**
   * The archive digest forms the URL authority, so different archives get distinct base URLs, and
   * acceptsUrl compares against it.
   */
  override val baseUrl: String = "com.telnetro.zipstream://${zipArchiveInformation.archiveInfo.digest}/"
  private val baseUri = Uri.parse(baseUrl)
  /**
   * Pre-seeds the LRU cache with the given chunks. If their total size passes chunkCacheSize, the
   * least recently used entries are evicted as new ones are inserted.
   */
  private val chunkCache = ChunkCache(chunkCacheSize).apply {
    cachedChunks.forEach { (key, value) -> put(key, value) }
  }

  /**
   * Each path is indexed twice, once under its exact key and once under its Locale.ROOT-lowercased
   * key, which fetch and fetchMetadata use as a fallback. When two entries share a path or a
   * lowercase form, the later one overwrites the earlier in these maps, while the manifest keeps
   * both.
   */
  private val pathToMetadata: MutableMap<String, ResourceMetadata> = mutableMapOf()
  private val lowerCasePathToMetadata: MutableMap<String, ResourceMetadata> = mutableMapOf()
  private val pathToEntry: MutableMap<String, ZipEntryInfo> = mutableMapOf()
  private val lowerCasePathToEntry: MutableMap<String, ZipEntryInfo> = mutableMapOf()

  override val resourceManifest: List<ResourceMetadata>

  init {
    val manifest = mutableListOf<ResourceMetadata>()
    // Each entry path is set as the encoded path of the base URI and then re-encoded, so the keys
    // take the same form that fetch derives from request URLs through reencodePath.
    zipArchiveInformation.entries.forEach { entry ->
      baseUri
        .buildUpon()
        .encodedPath(
          entry.encodedPath,
        )
        .build()
        .reencodePath()
        .also { resourceUris ->
          val encodedPath = resourceUris.encodedPath ?: ""
          // Only entries with compressionMethod 0 advertise range support, which matches the check
          // in fetch.
          val metadata = ResourceMetadata(
            acceptRanges = entry.compressionMethod == 0,
            encodedPath = encodedPath,
            contentLength = entry.uncompressedSize,
            url = resourceUris.toString(),
            version = 2,
          )

          pathToMetadata[encodedPath] = metadata
          lowerCasePathToMetadata[encodedPath.lowercase(Locale.ROOT)] = metadata
          pathToEntry[encodedPath] = entry
          lowerCasePathToEntry[encodedPath.lowercase(Locale.ROOT)] = entry

          manifest.add(metadata)
        }
    }
    resourceManifest = manifest
  }

  /**
   * Relative URLs resolve against the base and so take on its scheme and digest authority. Any
   * other scheme, a different authority, or an exception during resolution yields false.
   */
  override fun acceptsUrl(url: String): Boolean {
    return try {
      val uri = baseUri.resolve(url)
      when (uri.scheme) {
        "com.telnetro.zipstream" ->
          uri.encodedAuthority == zipArchiveInformation.archiveInfo.digest
        else -> false
      }
    } catch (e: Exception) {
      false
    }
  }

  /**
   * Encodes again on every read. Any encoding failure is replaced by a ConfigurationException that
   * does not carry the original exception.
   */
  override val serializedZipArchiveInformation: ByteArray get() {
    val encodedZipEntries = ZipArchiveEnvelope(
      zipMaxRangePosition = dataSource.size,
      archiveInformation = zipArchiveInformation,
    )

    return try {
      ZipIndexEncoder(encodedZipEntries).encodedData
    } catch (e: Exception) {
      throw ConfigurationException("Unexpected encoding error")
    }
  }

  /**
   * Rejects URLs that resolve outside the base, then looks the path up exactly and then
   * lowercased. It throws ResourceNotFoundException when both lookups miss.
   */
  override fun fetch(url: String, options: ResourceRequestOptions): ResourceResponse {
    val requestUri = baseUri.resolve(url)

    if (!requestUri.isWithinBase(baseUri)) {
      throw InvalidUrlException()
    }

    val encodedPath = requestUri.reencodePath().encodedPath ?: ""
    val entry = MapLookup.lookup(pathToEntry, encodedPath)
      ?: MapLookup.lookup(lowerCasePathToEntry, encodedPath.lowercase(Locale.ROOT))
      ?: throw ResourceNotFoundException()

    // Worked cases for an entry of 100 uncompressed bytes. Start 10 with no end passes, because a
    // missing end counts as Long.MIN_VALUE for the bound check and Long.MAX_VALUE for the ordering
    // check. 50..150 fails the end bound. 10..10 fails the ordering rule. An end of exactly 100 is
    // allowed. Start 100 fails the start bound.
    options.range?.let { range ->
      if (entry.compressionMethod != 0) {
        throw IllegalArgumentException("range requests are not supported for compressed resources")
      }

      val end = range.end ?: Long.MIN_VALUE
      if (entry.uncompressedSize < end) {
        throw IllegalArgumentException("range end is out of the bound of the file")
      }

      val rangeEnd = range.end ?: Long.MAX_VALUE
      require(rangeEnd > range.start) {
        "end of range must be greater than start of range: ${range.end} is not greater than ${range.start}"
      }

      val start = range.start
      require(start >= 0) {
        "start of range must not be lower than 0"
      }

      if (start >= entry.uncompressedSize) {
        throw IllegalArgumentException("range start is out of the bound of the file")
      }
    }

    // The response receives the entry's slice of chunk ranges, from firstChunkIndex up to
    // firstChunkIndex plus chunkCount. subList throws IndexOutOfBoundsException if that slice runs
    // past the list end. Metadata is looked up again with the re-encoded path, which resolves
    // against the base just as a full URL would.
    return ZipResourceResponse(
      entry = entry,
      options = options,
      dataSource = dataSource,
      chunks = zipArchiveInformation.chunkRanges.subList(
        entry.firstChunkIndex,
        entry.firstChunkIndex + entry.chunkCount,
      ),
      metadata = fetchMetadata(encodedPath, options),
      cache = chunkCache,
    )
  }

  /**
   * Uses the same base check and the same exact-then-lowercase lookup as fetch. The options
   * argument is not read.
   */
  override fun fetchMetadata(url: String, options: ResourceRequestOptions): ResourceMetadata {
    val requestUri = baseUri.resolve(url)

    if (!requestUri.isWithinBase(baseUri)) {
      throw InvalidUrlException()
    }

    val encodedPath = requestUri.reencodePath().encodedPath ?: ""
    return MapLookup.lookup(pathToMetadata, encodedPath)
      ?: MapLookup.lookup(lowerCasePathToMetadata, encodedPath.lowercase(Locale.ROOT))
      ?: throw ResourceNotFoundException()
  }

  /**
   * Entries are measured by array length, so the size given to LruCache is a total in bytes, not a
   * count of entries.
   */
  class ChunkCache(size: Int) : LruCache<String, ByteArray>(size) {
    override fun sizeOf(key: String, value: ByteArray): Int {
      return value.size
    }
  }
}
