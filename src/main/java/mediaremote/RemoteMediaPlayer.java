/*
 * Implements PlayerService as a remote client: each public method writes a request on
 * outputProtocol, then reads the matching reply from inputProtocol. Every request increments the
 * shared sequenceId and each reply must carry the same number, so one call's send and receive must
 * not be interleaved with another call on the same instance. A reply yields a result in field id
 * 0, a PlayerException in field id 1, or, when its header b is 3, an exception built by b_2.a.
 * sneakyThrow lets checked exceptions leave methods that do not declare them. RemotePlayerFactory
 * builds a player that uses one protocol for both directions.
 */
package mediaremote;

import app.device3.ClearCacheArgs;
import app.device3.ConnectionInfo2Type;
import app.device3.ConnectionInfoType;
import app.device3.EmptyArgs;
import app.device3.FilteredServicesType;
import app.device3.GetAvailableExplorersArgs;
import app.device3.GetDevicesAndAllExplorerRoutesArgs;
import app.device3.RegistrarListener;
import app.device3.ServiceListType;

import mi.a_2;

import nm.b_2;
import nm.i_2;
import nm.j_2;

import om.c_2;
import om.g_2;
import om.h_2;

public final class RemoteMediaPlayer implements i_2, PlayerService {
    /**
     * Starts at 0 and is incremented before each request, so the nth call sends n and its reply
     * must also carry n.
     */
    public int sequenceId;
    /**
     * Replies are read from inputProtocol and requests written to outputProtocol;
     * RemotePlayerFactory passes the same object for both.
     */
    public final h_2 inputProtocol;
    public final h_2 outputProtocol;

    public RemoteMediaPlayer(
            final h_2 inputProtocol,
            final h_2 outputProtocol) {
        this.inputProtocol = inputProtocol;
        this.outputProtocol = outputProtocol;
    }

    @Override
    public final MediaInfo getMediaInfo() {
        // Any Throwable from either step, checked or not, is rethrown unchanged, so callers see
        // the original type, for example a PlayerException taken from the reply.
        try {
            this.send_getMediaInfo();
            return this.recv_getMediaInfo();
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void send_getMediaInfo() throws Exception {
        // The header holds the method name, the byte 1 and the pre-incremented id. Example: with
        // sequenceId at 4, this request goes out as 5 and the reply must also carry 5.
        final g_2 message =
                new g_2(
                        "getMediaInfo",
                        (byte) 1,
                        ++this.sequenceId);
        final h_2 protocol = this.outputProtocol;
        protocol.G(message);

        // The argument object is written right after the header; H() and then a.c() end every
        // request in this class.
        final GetAvailableExplorersArgs getAvailableExplorersArgs = new GetAvailableExplorersArgs(6);

        getAvailableExplorersArgs.write(protocol);
        protocol.H();
        protocol.a.c();
    }

    private MediaInfo recv_getMediaInfo() throws Exception {
        final var inputProtocol = this.inputProtocol;
        final var msg = inputProtocol.o();
        // When the reply header's b is 3, b_2.a builds the exception from the stream, p() is
        // called, and the exception is thrown without parsing any body.
        if (msg.b == 3) {
            final var exception = b_2.a(inputProtocol);
            inputProtocol.p();
            throw exception;
        }
        // c is the reply's sequence number; any value other than the one just sent fails with b_2
        // code 4 before the body is read.
        if (msg.c != this.sequenceId) {
            throw new b_2(4, "getMediaInfo failed: out of sequence response");
        }
        MediaInfo mediaInfo = null;
        PlayerException e2 = null;
        inputProtocol.t();
        // Reads field headers until one whose a is 0; b is the field id. Id 0 with a equal to 12
        // gives the MediaInfo and id 1 with a equal to 12 gives a PlayerException. Any other
        // combination goes to a_2.u and is not kept.
        for (c_2 f = inputProtocol.f(); f.a != 0; f = inputProtocol.f()) {
            switch (f.b) {
                case 0: {
                    if (f.a == 12) {
                        mediaInfo = new MediaInfo();
                        inputProtocol.t();
                        // MediaInfo is parsed inline: ids 1, 2 and 3 with type 11 fill source,
                        // metadata and extra through s(), and any other id or type goes to a_2.u.
                        // Fields missing from the reply keep MediaInfo's initial values.
                        for (c_2 field = inputProtocol.f(); field.a != 0; field = inputProtocol.f()) {
                            final byte type2 = field.a;
                            final short short3 = field.b;
                            if (short3 != 1) {
                                if (short3 != 2) {
                                    if (short3 != 3) {
                                        a_2.u(inputProtocol, type2);
                                    } else if (type2 == 11) {
                                        mediaInfo.extra = inputProtocol.s();
                                    } else {
                                        a_2.u(inputProtocol, type2);
                                    }
                                } else if (type2 == 11) {
                                    mediaInfo.metadata = inputProtocol.s();
                                } else {
                                    a_2.u(inputProtocol, type2);
                                }
                            } else if (type2 == 11) {
                                mediaInfo.source = inputProtocol.s();
                            } else {
                                a_2.u(inputProtocol, type2);
                            }
                            // g() runs after each inner field and u() after the inner loop,
                            // matching the calls the outer loop makes.
                            inputProtocol.g();
                        }
                        inputProtocol.u();
                        break;
                    }
                    a_2.u(inputProtocol, f.a);
                    break;
                }
                case 1: {
                    final byte type = f.a;
                    if (type == 12) {
                        e2 = new PlayerException();
                        e2.read(inputProtocol);
                        break;
                    }
                    a_2.u(inputProtocol, type);
                    break;
                }
                default:
                    a_2.u(inputProtocol, f.a);
                    break;
            }
            inputProtocol.g();
        }
        inputProtocol.u();
        inputProtocol.p();
        // A result takes precedence when both fields arrive; with neither, b_2 code 5 reports an
        // unknown result. Example: a reply holding only field 1 throws that PlayerException.
        if (mediaInfo != null) {
            return mediaInfo;
        }
        if (e2 != null) {
            throw e2;
        }
        throw new b_2(
                5,
                "getMediaInfo failed: unknown result");
    }

    @Override
    public final void seek(
            final SeekMode seekMode,
            final long time) {
        try {
            this.send_seek(
                    seekMode,
                    time);
            this.recv_seek();
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void send_seek(
            final SeekMode seekMode,
            final long time) throws Exception {
        final g_2 message =
                new g_2("seek", (byte) 1, ++this.sequenceId);
        final h_2 protocol = this.outputProtocol;
        protocol.G(message);
        // Each argument sits between w(descriptor) and x(): seekMode.value goes through A() and
        // time through B(), then y() and K() run before H().
        protocol.J();
        protocol.w(ServiceListType.SEEK_MODE_FIELD_DESC);
        protocol.A(seekMode.value);
        protocol.x();
        protocol.w(ServiceListType.POSITION_FIELD_DESC);
        protocol.B(time);
        protocol.x();
        protocol.y();
        protocol.K();
        protocol.H();
        protocol.a.c();
    }

    private void recv_seek() throws Exception {
        final var tProtocol = this.inputProtocol;
        final var msg = tProtocol.o();
        if (msg.b == 3) {
            final var exception = b_2.a(tProtocol);
            tProtocol.p();
            throw exception;
        }
        if (msg.c != this.sequenceId) {
            final var localException =
                    new b_2(
                            4,
                            "seek failed: out of sequence response");
            throw localException;
        }
        // Only field id 1 is examined and every other field goes to a_2.u. Without a field 1 of
        // type 12 the method returns normally, which is the success outcome of this void call.
        PlayerException e2 = null;
        tProtocol.t();
        for (c_2 f = tProtocol.f(); f.a != 0; f = tProtocol.f()) {
            if (f.b != 1) {
                a_2.u(tProtocol, f.a);
            } else {
                byte byte1;
                byte1 = f.a;
                if (byte1 == 12) {
                    e2 = new PlayerException();
                    e2.read(tProtocol);
                } else {
                    a_2.u(tProtocol, byte1);
                }
            }
            tProtocol.g();
        }
        tProtocol.u();
        tProtocol.p();
        if (e2 != null) {
            throw e2;
        }
    }

    @Override
    public final void addStatusCallback(final RegistrarListener registrarListener) {
        try {
            this.send_addStatusCallback(registrarListener);
            this.recv_addStatusCallback();
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void send_addStatusCallback(final RegistrarListener registrarListener) throws Exception {
        final g_2 message =
                new g_2(
                        "addStatusCallback",
                        (byte) 1,
                        ++this.sequenceId);
        final h_2 protocol = this.outputProtocol;
        protocol.G(message);
        protocol.J();
        // A null listener leaves the callback field out of the request entirely; a non-null one
        // writes itself into the request.
        if (registrarListener != null) {
            protocol.w(FilteredServicesType.CALLBACK_FIELD_DESC);
            registrarListener.write(protocol);
            protocol.x();
        }
        // The closing step here is androidx.activity.h_2.p rather than the y(), K(), H() sequence
        // used by seek, and a.c() still comes last.
        androidx.activity.h_2.p(protocol);
        protocol.a.c();
    }

    private void recv_addStatusCallback() throws Exception {
        final var tProtocol = this.inputProtocol;
        final var msg = tProtocol.o();
        if (msg.b == 3) {
            final var exception = b_2.a(tProtocol);
            tProtocol.p();
            throw exception;
        }
        if (msg.c != this.sequenceId) {
            final var localException =
                    new b_2(
                            4,
                            "addStatusCallback failed: out of sequence response");
            throw localException;
        }
        // The reply body is passed to EmptyArgs(7).read and nothing is returned; unlike the
        // loop-based receives, no result or PlayerException is picked out here.
        final EmptyArgs emptyArgs = new EmptyArgs(7);
        emptyArgs.read(tProtocol);
        tProtocol.p();
    }

    @Override
    public final void setMediaSource(
            final String source,
            final String metadata,
            final boolean autoPlay,
            final boolean playInBackground,
            final String extra) {
        try {
            this.send_setMediaSource(source, metadata, autoPlay, playInBackground, extra);
            this.recv_setMediaSource();
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void send_setMediaSource(
            final String source,
            final String metadata,
            final boolean autoPlay,
            final boolean playInBackground,
            final String extra) throws Exception {
        final g_2 message =
                new g_2(
                        "setMediaSource",
                        (byte) 1,
                        ++this.sequenceId);
        final h_2 protocol = this.outputProtocol;
        protocol.G(message);
        protocol.J();
        // source, metadata and extra are left out when null, while both booleans are always
        // written. Example: setMediaSource with source u, null metadata, true, false and a null
        // extra sends only source, autoPlay and playInBackground.
        if (source != null) {
            protocol.w(ConnectionInfoType.SOURCE_FIELD_DESC);
            protocol.I(source);
            protocol.x();
        }
        if (metadata != null) {
            protocol.w(ConnectionInfoType.METADATA_FIELD_DESC);
            protocol.I(metadata);
            protocol.x();
        }
        protocol.w(ConnectionInfoType.AUTO_PLAY_FIELD_DESC);
        protocol.v(autoPlay);
        protocol.x();
        protocol.w(ConnectionInfoType.PLAY_IN_BACKGROUND_FIELD_DESC);
        protocol.v(playInBackground);
        protocol.x();
        if (extra != null) {
            protocol.w(ConnectionInfoType.EXTRA_FIELD_DESC);
            protocol.I(extra);
            protocol.x();
        }
        androidx.activity.h_2.p(protocol);
        protocol.a.c();
    }

    private void recv_setMediaSource() throws Exception {
        final var tProtocol = this.inputProtocol;
        final var msg = tProtocol.o();
        if (msg.b == 3) {
            final var exception = b_2.a(tProtocol);
            tProtocol.p();
            throw exception;
        }
        if (msg.c != this.sequenceId) {
            final var localException =
                    new b_2(
                            4,
                            "setMediaSource failed: out of sequence response");
            throw localException;
        }
        // Same handling as seek's reply: a field 1 of type 12 becomes the thrown PlayerException,
        // and a reply without one completes the call.
        PlayerException e2 = null;
        tProtocol.t();
        for (c_2 f = tProtocol.f(); f.a != 0; f = tProtocol.f()) {
            if (f.b != 1) {
                a_2.u(tProtocol, f.a);
            } else {
                byte byte1;
                byte1 = f.a;
                if (byte1 == 12) {
                    e2 = new PlayerException();
                    e2.read(tProtocol);
                } else {
                    a_2.u(tProtocol, byte1);
                }
            }
            tProtocol.g();
        }
        tProtocol.u();
        tProtocol.p();
        if (e2 != null) {
            throw e2;
        }
    }

    @Override
    public final void removeStatusCallback(final RegistrarListener registrarListener) {
        try {
            this.send_removeStatusCallback(registrarListener);
            this.recv_removeStatusCallback();
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void send_removeStatusCallback(final RegistrarListener registrarListener) throws Exception {
        final g_2 message =
                new g_2(
                        "removeStatusCallback",
                        (byte) 1,
                        ++this.sequenceId);
        final h_2 protocol = this.outputProtocol;
        protocol.G(message);
        protocol.J();
        if (registrarListener != null) {
            // Uses ConnectionInfo2Type.CALLBACK_FIELD_DESC where addStatusCallback uses
            // FilteredServicesType's descriptor; a null listener again omits the field.
            protocol.w(ConnectionInfo2Type.CALLBACK_FIELD_DESC);
            registrarListener.write(protocol);
            protocol.x();
        }
        androidx.activity.h_2.p(protocol);
        protocol.a.c();
    }

    private void recv_removeStatusCallback() throws Exception {
        final var tProtocol = this.inputProtocol;
        final var msg = tProtocol.o();
        if (msg.b == 3) {
            final var exception = b_2.a(tProtocol);
            tProtocol.p();
            throw exception;
        }
        if (msg.c != this.sequenceId) {
            final var localException =
                    new b_2(
                            4,
                            "removeStatusCallback failed: out of sequence response");
            throw localException;
        }
        // The reply body is passed to GetDevicesAndAllExplorerRoutesArgs(8).read and nothing from
        // it is kept.
        new GetDevicesAndAllExplorerRoutesArgs(8).read(tProtocol);
        tProtocol.p();
    }

    @Override
    public final long getDuration() {
        try {
            this.send_getDuration();
            return this.recv_getDuration();
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void send_getDuration() throws Exception {
        final g_2 message =
                new g_2("getDuration", (byte) 1, ++this.sequenceId);
        final h_2 protocol = this.outputProtocol;
        protocol.G(message);

        // The request body is ClearCacheArgs built with 6; pause uses the same class with 7.
        final ClearCacheArgs clearCacheArgs = new ClearCacheArgs(6);

        clearCacheArgs.write(protocol);
        protocol.H();
        protocol.a.c();
    }

    private long recv_getDuration() throws Exception {
        final var tProtocol = this.inputProtocol;
        final var msg = tProtocol.o();
        if (msg.b == 3) {
            final var exception = b_2.a(tProtocol);
            tProtocol.p();
            throw exception;
        }
        if (msg.c != this.sequenceId) {
            final var localException =
                    new b_2(
                            4,
                            "getDuration failed: out of sequence response");
            throw localException;
        }
        // The flag separates a real result from the initial 0. A reply whose field 0 carries 0
        // returns 0, while a reply with no field 0 does not return j but ends in the
        // PlayerException or the unknown-result b_2.
        final boolean[] __isset_bit_vector = new boolean[1];
        long j = 0L;
        PlayerException e2 = null;
        tProtocol.t();
        for (c_2 f = tProtocol.f(); f.a != 0; f = tProtocol.f()) {
            switch (f.b) {
                case 0: {
                    // Only type 10 at id 0 is read, as a long through j(); a field 0 of any other
                    // type goes to a_2.u and leaves the flag unset.
                    if (f.a == 10) {
                        j = tProtocol.j();
                        __isset_bit_vector[0] = true;
                        break;
                    }
                    a_2.u(tProtocol, f.a);
                    break;
                }
                case 1: {
                    byte byte1;
                    byte1 = f.a;
                    if (byte1 == 12) {
                        e2 = new PlayerException();
                        e2.read(tProtocol);
                        break;
                    }
                    a_2.u(tProtocol, byte1);
                    break;
                }
                default:
                    a_2.u(tProtocol, f.a);
                    break;
            }
            tProtocol.g();
        }
        tProtocol.u();
        tProtocol.p();
        if (__isset_bit_vector[0]) {
            return j;
        }
        if (e2 != null) {
            throw e2;
        }
        throw new b_2(5, "getDuration failed: unknown result");
    }

    @Override
    public final long getPosition() {
        try {
            this.send_getPosition();
            return this.recv_getPosition();
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void send_getPosition() throws Exception {
        final g_2 message =
                new g_2("getPosition", (byte) 1, ++this.sequenceId);
        final h_2 protocol = this.outputProtocol;
        protocol.G(message);

        // Same request shape as getDuration, with GetDevicesAndAllExplorerRoutesArgs built with 7
        // as the body.
        final GetDevicesAndAllExplorerRoutesArgs getDevicesAndAllExplorerRoutesArgs
                = new GetDevicesAndAllExplorerRoutesArgs(7);

        getDevicesAndAllExplorerRoutesArgs.write(protocol);
        protocol.H();
        protocol.a.c();
    }

    private long recv_getPosition() throws Exception {
        final var tProtocol = this.inputProtocol;
        final var msg = tProtocol.o();
        if (msg.b == 3) {
            final var exception = b_2.a(tProtocol);
            tProtocol.p();
            throw exception;
        }
        if (msg.c != this.sequenceId) {
            final var localException =
                    new b_2(
                            4,
                            "getPosition failed: out of sequence response");
            throw localException;
        }
        // Mirrors getDuration: a position, including 0, is returned only when a field 0 of type 10
        // was read.
        final boolean[] __isset_bit_vector = new boolean[1];
        long j = 0L;
        PlayerException e2 = null;
        tProtocol.t();
        for (c_2 f = tProtocol.f(); f.a != 0; f = tProtocol.f()) {
            switch (f.b) {
                case 0: {
                    if (f.a == 10) {
                        j = tProtocol.j();
                        __isset_bit_vector[0] = true;
                        break;
                    }
                    a_2.u(tProtocol, f.a);
                    break;
                }
                case 1: {
                    byte byte1;
                    byte1 = f.a;
                    if (byte1 == 12) {
                        e2 = new PlayerException();
                        e2.read(tProtocol);
                        break;
                    }
                    a_2.u(tProtocol, byte1);
                    break;
                }
                default:
                    a_2.u(tProtocol, f.a);
                    break;
            }
            tProtocol.g();
        }
        tProtocol.u();
        tProtocol.p();
        if (__isset_bit_vector[0]) {
            return j;
        }
        if (e2 != null) {
            throw e2;
        }
        throw new b_2(5, "getPosition failed: unknown result");
    }

    @Override
    public final StatusInfo getStatus() {
        try {
            this.send_getStatus();
            return this.recv_getStatus();
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void send_getStatus() throws Exception {
        final g_2 message =
                new g_2("getStatus", (byte) 1, ++this.sequenceId);
        final h_2 protocol = this.outputProtocol;
        protocol.G(message);

        // The body is EmptyArgs built with 8; stop writes EmptyArgs built with 9.
        final EmptyArgs getInfoArgs = new EmptyArgs(8);

        getInfoArgs.write(protocol);
        protocol.H();
        protocol.a.c();
    }

    private StatusInfo recv_getStatus() throws Exception {
        final var tProtocol = this.inputProtocol;
        final var msg = tProtocol.o();
        if (msg.b == 3) {
            final var exception = b_2.a(tProtocol);
            tProtocol.p();
            throw exception;
        }
        if (msg.c != this.sequenceId) {
            final var localException =
                    new b_2(
                            4,
                            "getStatus failed: out of sequence response");
            throw localException;
        }
        StatusInfo statusInfo = null;
        PlayerException e2 = null;
        tProtocol.t();
        for (c_2 f = tProtocol.f(); f.a != 0; f = tProtocol.f()) {
            switch (f.b) {
                case 0: {
                    // StatusInfo.read parses its own fields, whereas getMediaInfo parses MediaInfo
                    // inline.
                    if (f.a == 12) {
                        statusInfo = new StatusInfo();
                        statusInfo.read(tProtocol);
                        break;
                    }
                    a_2.u(tProtocol, f.a);
                    break;
                }
                case 1: {
                    byte byte1;
                    byte1 = f.a;
                    if (byte1 == 12) {
                        e2 = new PlayerException();
                        e2.read(tProtocol);
                        break;
                    }
                    a_2.u(tProtocol, byte1);
                    break;
                }
                default:
                    a_2.u(tProtocol, f.a);
                    break;
            }
            tProtocol.g();
        }
        tProtocol.u();
        tProtocol.p();
        // Same precedence as getMediaInfo: StatusInfo first, then the PlayerException, then b_2
        // code 5.
        if (statusInfo != null) {
            return statusInfo;
        }
        if (e2 != null) {
            throw e2;
        }
        throw new b_2(5, "getStatus failed: unknown result");
    }

    @Override
    public final void pause() {
        try {
            this.send_pause();
            this.recv_pause();
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void send_pause() throws Exception {
        final g_2 message =
                new g_2("pause", (byte) 1, ++this.sequenceId);
        final h_2 protocol = this.outputProtocol;
        protocol.G(message);

        // The body is ClearCacheArgs built with 7.
        final ClearCacheArgs clearCacheArgs = new ClearCacheArgs(7);

        clearCacheArgs.write(protocol);
        protocol.H();
        protocol.a.c();
    }

    private void recv_pause() throws Exception {
        final var tProtocol = this.inputProtocol;
        final var msg = tProtocol.o();
        if (msg.b == 3) {
            final var exception = b_2.a(tProtocol);
            tProtocol.p();
            throw exception;
        }
        if (msg.c != this.sequenceId) {
            final var localException =
                    new b_2(
                            4,
                            "pause failed: out of sequence response");
            throw localException;
        }
        // As with seek, a thrown PlayerException can come only from field 1, and a normal return
        // means the reply carried no such field.
        PlayerException e2 = null;
        tProtocol.t();
        for (c_2 f = tProtocol.f(); f.a != 0; f = tProtocol.f()) {
            if (f.b != 1) {
                a_2.u(tProtocol, f.a);
            } else {
                byte byte1;
                byte1 = f.a;
                if (byte1 == 12) {
                    e2 = new PlayerException();
                    e2.read(tProtocol);
                } else {
                    a_2.u(tProtocol, byte1);
                }
            }
            tProtocol.g();
        }
        tProtocol.u();
        tProtocol.p();
        if (e2 != null) {
            throw e2;
        }
    }

    @Override
    public final void play() {
        try {
            this.send_play();
            this.recv_play();
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void send_play() throws Exception {
        final g_2 message =
                new g_2("play", (byte) 1, ++this.sequenceId);
        final h_2 protocol = this.outputProtocol;
        protocol.G(message);

        // The body is GetAvailableExplorersArgs built with 7, where getMediaInfo uses the same
        // class with 6.
        final GetAvailableExplorersArgs getAvailableExplorersArgs = new GetAvailableExplorersArgs(7);

        getAvailableExplorersArgs.write(protocol);
        protocol.H();
        protocol.a.c();
    }

    private void recv_play() throws Exception {
        final var tProtocol = this.inputProtocol;
        final var msg = tProtocol.o();
        if (msg.b == 3) {
            final var exception = b_2.a(tProtocol);
            tProtocol.p();
            throw exception;
        }
        if (msg.c != this.sequenceId) {
            final var localException =
                    new b_2(
                            4,
                            "play failed: out of sequence response");
            throw localException;
        }
        // A field 0 in this reply is not treated as a result; it goes to a_2.u, because only field
        // 1 is acted on.
        PlayerException e2 = null;
        tProtocol.t();
        for (c_2 f = tProtocol.f(); f.a != 0; f = tProtocol.f()) {
            if (f.b != 1) {
                a_2.u(tProtocol, f.a);
            } else {
                byte byte1;
                byte1 = f.a;
                if (byte1 == 12) {
                    e2 = new PlayerException();
                    e2.read(tProtocol);
                } else {
                    a_2.u(tProtocol, byte1);
                }
            }
            tProtocol.g();
        }
        tProtocol.u();
        tProtocol.p();
        if (e2 != null) {
            throw e2;
        }
    }

    @Override
    public final void stop() {
        try {
            this.send_stop();
            this.recv_stop();
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void send_stop() throws Exception {
        final g_2 message =
                new g_2("stop", (byte) 1, ++this.sequenceId);
        final h_2 protocol = this.outputProtocol;
        protocol.G(message);

        final EmptyArgs getInfoArgs = new EmptyArgs(9);

        getInfoArgs.write(protocol);
        protocol.H();
        protocol.a.c();
    }

    private void recv_stop() throws Exception {
        final var tProtocol = this.inputProtocol;
        final var msg = tProtocol.o();
        if (msg.b == 3) {
            final var exception = b_2.a(tProtocol);
            tProtocol.p();
            throw exception;
        }
        if (msg.c != this.sequenceId) {
            final var localException =
                    new b_2(
                            4,
                            "stop failed: out of sequence response");
            throw localException;
        }
        PlayerException e2 = null;
        tProtocol.t();
        // u() and p() are called after the loop, before the PlayerException is thrown, so the
        // whole reply is read even when it reports an error.
        for (c_2 f = tProtocol.f(); f.a != 0; f = tProtocol.f()) {
            if (f.b != 1) {
                a_2.u(tProtocol, f.a);
            } else {
                byte byte1;
                byte1 = f.a;
                if (byte1 == 12) {
                    e2 = new PlayerException();
                    e2.read(tProtocol);
                } else {
                    a_2.u(tProtocol, byte1);
                }
            }
            tProtocol.g();
        }
        tProtocol.u();
        tProtocol.p();
        if (e2 != null) {
            throw e2;
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Never returns normally. The RuntimeException return type only lets callers write throw
        // sneakyThrow(t), and the cast to T is unchecked and erased at run time, so the original
        // throwable leaves unchanged.
        throw (T) thrown;
    }

    /**
     * Each player it builds receives the one protocol as both input and output, so its requests
     * and replies share a single stream.
     */
    public static final class RemotePlayerFactory implements j_2 {
        @Override
        public final i_2 a(
                final h_2 inputProtocol) {
            return new RemoteMediaPlayer(
                    inputProtocol,
                    inputProtocol);
        }
    }
}
