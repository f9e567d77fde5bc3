/*
 * Checks and tracks the contents of one archive group. setChecksums stores the expected group CRC
 * and version. It then passes the group container to processFile, taking it from a queued write,
 * the data store or a FileStore request. processFile validates the container, applies it and calls
 * initFileStates, which requests each file with a positive length from the index store. Every file
 * reply is checked against its CRC and two-byte version footer and recorded in fileReady; state is
 * 0 while loading, 1 when finished and 2 after clear.
 */
package osrs;

import java.util.zip.CRC32;

public class GroupLoader extends Archive {
  /**
   * Shared by every instance, so each reset and update happens inside synchronized(crc).
   */
  static CRC32 crc=new CRC32();
  
  public static final boolean assertionsDisabled=!GroupLoader.class.desiredAssertionStatus();
  
  boolean reportErrors=false;
  
  int groupId;
  
  boolean lazy=false;
  
  /**
   * 0 while loading, 1 once finished, 2 after clear; whole-group writes and container checks throw
   * when it is 1.
   */
  volatile int state=0;
  
  boolean keepData=false;
  
  FileStore store;
  
  int expectedCrc;
  
  IndexedBlockStore index;
  
  IndexedBlockStore data;
  
  /**
   * True once a file's bytes passed checks or were written locally; sized by initFileStates.
   */
  volatile boolean[] fileReady;
  
  int expectedVersion;
  
  /**
   * Last file requested by initFileStates, or -1 if none; a non-forced reply for it finishes the
   * loader.
   */
  int pendingFile=-1;
  
  public GroupLoader(IndexedBlockStore index, IndexedBlockStore data, FileStore store, int groupId, boolean decompressOnLoad, boolean passive, boolean reportErrors, boolean lazy, boolean keepData) {
    super(decompressOnLoad,passive);
    this.index = index;
    this.data = data;
    this.groupId=groupId;
    this.reportErrors=reportErrors;
    this.lazy=lazy;
    this.keepData=keepData;
    this.store = store;
    FileStore.attachGroup(this.store,this,this.groupId,-49892336);
    // Only group ids 0 to 20 are stored in client.archives.
    registerGroup(index,data,store,groupId,decompressOnLoad,passive,reportErrors);
  }
  
  public boolean isFinished(int unused) {
    return state==1;
  }
  
  /**
   * Bytes from the data store are the whole group container; bytes from any other store are one
   * file. Failed checks go to flagFileError rather than throwing.
   */
  public void processFile(IndexedBlockStore store, int fileId, byte[] data, boolean force, byte unused) {
    if(store == this.data) {
      if(state==1) throw new RuntimeException();
      if(data==null) this.store.flagFileError(this,255,groupId,expectedCrc,(byte)0,true);
      else {
        int checksum;
        synchronized(crc) {
          crc.reset();
          crc.update(data,0,data.length);
          checksum=(int) crc.getValue();
        }
        // This CRC covers the whole container, unlike the file path, which excludes the footer.
        if(checksum!=expectedCrc) this.store.flagFileError(this,255,groupId,expectedCrc,(byte)0,true);
        else {
          Buffer header=new Buffer(decompressBytes(data));
          // Only formats 5 and 6 pass; format 5 has no version field, so expectedVersion must be 0
          // for it.
          int format=header.readByte();
          if(format!=5&&format!=6) throw new RuntimeException(format+","+groupId+","+fileId);
          int version=0;
          if(format>=6) version=header.readInt();
          if(version!=expectedVersion) this.store.flagFileError(this,255,groupId,expectedCrc,(byte)0,true);
          else {
            setData(data);
            reset();
          }
        }
      }
    } else {
      // Any non-forced reply for the last requested file finishes the loader, even if its bytes
      // then fail.
      if(!force&&fileId==pendingFile) state=1;
      // Two bytes or fewer is only the footer, with no content.
      if(data==null||data.length<=2) {
        fileReady[fileId]=false;
        if(reportErrors||force) this.store.flagFileError(this,groupId,fileId,fileCrcs[fileId],(byte)2,force);
      } else {
        int checksum;
        synchronized(crc) {
          crc.reset();
          crc.update(data,0,data.length-2);
          checksum=(int) crc.getValue();
        }
        // the last two bytes carry the file version
        int footerId=((data[data.length-2]&255)<<8)+(data[data.length-1]&255);
        // Example: a 10-byte file ending 0x01 0x02 needs the CRC of its first 8 bytes to match,
        // and 258 to match its stored version.
        if(checksum!=fileCrcs[fileId]||footerId!=fileVersions[fileId]) {
          fileReady[fileId]=false;
          if(reportErrors||force) this.store.flagFileError(this,groupId,fileId,fileCrcs[fileId],(byte)2,force);
        } else {
          fileReady[fileId]=true;
          // Forced loads also cache the object, into a slot expected to be empty.
          if(force) {
            if(!assertionsDisabled&&fileObjects[fileId]!=null) throw new AssertionError();
            fileObjects[fileId]=wrapData(data,false);
          }
        }
      }
    }
  }
  
  /**
   * Loaded or verified files give 100; others give FileStore's status for that file.
   */
  @Override
  int getFileProgress(int fileId, int dummy) {
    if(fileObjects[fileId]!=null) return 100;
    else return fileReady[fileId]?100:FileStore.getFileStatus(store,groupId,fileId,2045561139);
  }
  
  /**
   * Clears every fileReady flag, then requests each file with a positive length; with no index, or
   * no such file, the loader is finished at once.
   */
  void initFileStates(int mask) {
    fileReady=new boolean[fileObjects.length];
    for(int i=0;i<fileReady.length;i++) fileReady[i]=false;
    if(index==null) state=1;
    else {
      pendingFile=-1;
      for(int i=0;i<fileReady.length;i++) {
        if(fileLengths[i] > 0) {
          EnumType.requestGroup(i,index,this,(byte)103);
          pendingFile=i;
        }
      }
      if(pendingFile==-1) state=1;
    }
  }
  
  /**
   * Each file with a positive CRC adds 100 to max and its progress to val: files at 100 and 50
   * give 150*100/200 = 75; with none counted the result is 100.
   */
  public int getCompletionPercent(int dummy) {
    int max=0;
    int val=0;
    int i;
    for(i=0;i<fileObjects.length;i++) {
      if(fileCrcs[i] > 0) {
        max+=100;
        val+=getFileProgress(i,-489947135);
      }
    }
    if(max==0) return 100;
    i=val*100/max;
    return i;
  }
  
  public boolean isFileAvailable(int fileId, int unused) {
    return getFileNode(fileId,-2015182340)!=null;
  }
  
  /**
   * A whole-group write queues the container for the data store and reapplies it; a file write
   * stamps the version footer and queues the file for the index store.
   */
  void writeFile(int fileId, byte[] data, boolean writeWholeGroup, boolean forceWrite, byte readOnlyFlag) {
    if(writeWholeGroup) {
      if(readOnlyFlag==1) return;
      if(state==1) throw new RuntimeException();
      if(this.data!=null) {
        int group=groupId;
        IndexedBlockStore target=this.data;
        TextNode task=new TextNode();
        task.flags=0;
        task.key=group;
        task.textData=data;
        task.textFont=target;
        synchronized(AsyncTaskWorker.requests) {
          AsyncTaskWorker.requests.addLast(task);
        }
        WorkerLauncher.launch(1382943160);
      }
      applyData(data,-2026850019);
      initFileStates(522874844);
    } else {
      // Overwrites the caller's last two bytes big-endian: version 0x0102 gives 0x01 then 0x02.
      data[data.length-2]=(byte)(fileVersions[fileId]>>8);
      data[data.length-1]=(byte)fileVersions[fileId];
      if(index!=null) {
        // readOnlyFlag 1 returns only when an index exists; without one, forceWrite still caches
        // the object.
        if(readOnlyFlag==1) return;
        IndexedBlockStore target=this.index;
        TextNode task=new TextNode();
        task.flags=0;
        task.key=fileId;
        task.textData=data;
        task.textFont=target;
        synchronized(AsyncTaskWorker.requests) {
          AsyncTaskWorker.requests.addLast(task);
        }
        WorkerLauncher.launch(1194847774);
        fileReady[fileId]=true;
      }
      if(forceWrite) fileObjects[fileId]=wrapData(data,false);
    }
  }
  
  @Override
  void requestFile(int fileId, int dummy) {
    store.notifyFileStore(groupId,fileId,1649390562);
  }
  
  public void setLabel(String label) {
    Archive.setArchiveLabel(this,label,-1406780051);
  }
  
  /**
   * A queued write with this group key, the data store and flags 0 is used before reading the data
   * store; with no data store the container is requested through FileStore.
   */
  void setChecksums(int crc, int version, int dummy) {
    expectedCrc=crc;
    expectedVersion=version;
    if(data != null) {
      int groupId=this.groupId;
      IndexedBlockStore store=this.data;
      byte[] cacheData=null;
      synchronized(AsyncTaskWorker.requests) {
        TextNode t=(TextNode) AsyncTaskWorker.requests.takeHead();
        while(t!=null) {
          if(groupId==t.key&&store==t.textFont&&t.flags==0) {
            cacheData=t.textData;
            break;
          }
          t=(TextNode) AsyncTaskWorker.requests.takeCursorNext();
        }
      }
      if(cacheData!=null) processFile(store,groupId,cacheData,true,(byte)0);
      else {
        byte[] diskData=store.readBlock(groupId,585470242);
        processFile(store,groupId,diskData,true,(byte)0);
      }
    } else FileStore.queueFileRequest(store,this,IndexType.NONE.id,this.groupId,expectedCrc,(byte)0,true,(byte)-62);
  }
  
  public boolean isFileReady(int fileId, int unused) {
    return fileReady[fileId];
  }
  
  @Override
  void loadFile(int fileId, byte unused) {
    // Reads locally only with an index and a ready file, checking the queue before the store;
    // otherwise FileStore is asked, with the file's expected CRC.
    if(index != null&&fileReady!=null&&fileReady[fileId]) {
      IndexedBlockStore store=this.index;
      byte[] cacheData=null;
      synchronized(AsyncTaskWorker.requests) {
        TextNode t=(TextNode) AsyncTaskWorker.requests.takeHead();
        while(t!=null) {
          if(t.key==fileId&&store==t.textFont&&t.flags==0) {
            cacheData=t.textData;
            break;
          }
          t=(TextNode) AsyncTaskWorker.requests.takeCursorNext();
        }
      }
      if(cacheData!=null) processFile(store,fileId,cacheData,true,(byte)0);
      else {
        byte[] diskData=store.readBlock(fileId,269133044);
        processFile(store,fileId,diskData,true,(byte)0);
      }
    } else FileStore.queueFileRequest(store,this,groupId,fileId,fileCrcs[fileId],(byte)2,true,(byte)-56);
  }
  
  /**
   * Drops all per-file metadata; getFileCompletion treats a lazy loader in state 2 as complete.
   */
  void clear(int unused) {
    state=2;
    fileTrailers=new int[0];
    fileCrcs=new int[0];
    fileVersions=new int[0];
    fileLengths=new int[0];
    fileBlocks=new int[0][];
    fileObjects=new Object[0];
    fileRecords=new Object[0][];
  }
  
  /**
   * Same average as getCompletionPercent, but counts files with a positive length instead of a
   * positive CRC.
   */
  public int getCompletionPercentAlt(int dummy) {
    int max=0;
    int val=0;
    int i;
    for(i=0;i<fileObjects.length;i++) {
      if(fileLengths[i] > 0) {
        max+=100;
        val+=getFileProgress(i,-489947135);
      }
    }
    if(max==0) return 100;
    i=val*100/max;
    return i;
  }
  
  void registerGroup(IndexedBlockStore index, IndexedBlockStore data, FileStore store, int groupId, boolean decompressOnLoad, boolean passive, boolean reportErrors) {
    if(groupId>=0&&groupId<21) client.archives[groupId]=this;
  }
  
  public void reset() {
    initFileStates(-708460440);
  }
  
  public int getGroupId() {
    return groupId;
  }
  
  public void setData(byte[] data) {
    applyData(data,-2106725989);
  }
  
  /**
   * Arrays over 136 bytes become an UnsafeBuffer and shorter ones stay raw: 137 bytes is wrapped,
   * 136 stays a byte[].
   */
  public static Object wrapData(byte[] data, boolean dummy) {
    if(data==null) return null;
    else if(data.length>136) {
      UnsafeBuffer buf=new UnsafeBuffer();
      buf.setBytes(data);
      return buf;
    } else return data;
  }
  
  public static int getCompletionPercentStatic(GroupLoader loader, int dummy) {
    if(loader==null) loader.getCompletionPercent(dummy);
    int max=0;
    int val=0;
    int i;
    for(i=0;i<loader.fileObjects.length;i++) {
      if(loader.fileLengths[i] > 0) {
        max+=100;
        val+=loader.getFileProgress(i,-489947135);
      }
    }
    if(max==0) return 100;
    i=val*100/max;
    return i;
  }
  
  /**
   * def is returned when the table is null or key is absent.
   */
  static String lookupString(NodeHashTable table, int key, String def, int dummy) {
    if(table==null) return def;
    StringParam p=(StringParam) NodeHashTable.findNode(table,key);
    if(p==null) return def;
    else return (String) p.value;
  }
  
  public static int applyCodec(byte[] src, int srcOffset, byte[] dest, int destOffset, int len) {
    return Codec.decode(src,srcOffset,dest,destOffset,len);
  }
  
  /**
   * Gives 100 when finished, or when lazy and cleared, and 99 once file metadata exists. Otherwise
   * it gives FileStore's container status capped at 99, so a status of 100 still reads 99.
   */
  public static int getFileCompletion(GroupLoader loader, int dummy) {
    if(loader==null) return loader.getCompletionPercentAlt(dummy);
    else if(loader.state==1||(loader.lazy&&loader.state==2)) return 100;
    else if(loader.fileObjects!=null) return 99;
    else {
      int val=FileStore.getFileStatus(loader.store,IndexType.NONE.id,loader.groupId,704663694);
      if(val>=100) val=99;
      return val;
    }
  }
  
  public static byte[] decompressBytes(byte[] input) {
    return Decompressor.decompress(input,264973536);
  }
  
  public static void writeFileStatic(GroupLoader loader, int fileId, byte[] data, boolean writeWholeGroup, boolean forceWrite, byte readOnlyFlag) {
    if(loader==null) loader.writeFile(fileId,data,writeWholeGroup,writeWholeGroup,readOnlyFlag);
    else {
      if(writeWholeGroup) {
        if(readOnlyFlag==1) return;
        if(loader.state==1) throw new RuntimeException();
        if(loader.data!=null) {
          int group=loader.groupId;
          IndexedBlockStore target=loader.data;
          TextNode task=new TextNode();
          task.flags=0;
          task.key=group;
          task.textData=data;
          task.textFont=target;
          synchronized(AsyncTaskWorker.requests) {
            AsyncTaskWorker.requests.addTail(task);
          }
          WorkerLauncher.launch(1382943160);
        }
        loader.applyData(data,-2026850019);
        loader.initFileStates(522874844);
      } else {
        data[data.length-2]=(byte)(loader.fileVersions[fileId]>>8);
        data[data.length-1]=(byte)loader.fileVersions[fileId];
        if(loader.index!=null) {
          if(readOnlyFlag==1) return;
          IndexedBlockStore target=loader.index;
          TextNode task=new TextNode();
          task.flags=0;
          task.key=fileId;
          task.textData=data;
          task.textFont=target;
          synchronized(AsyncTaskWorker.requests) {
            AsyncTaskWorker.requests.addTail(task);
          }
          WorkerLauncher.launch(1194847774);
          loader.fileReady[fileId]=true;
        }
        if(forceWrite) loader.fileObjects[fileId]=wrapData(data,false);
      }
    }
  }
}
