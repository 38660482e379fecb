/*
 * Builds training data for one record from the annotations its workers made and stores it as the
 * record's learn data. The constructor loads the record and its document and creates three temp
 * files. save then logs a start entry in the job history and marks the record as processing. It
 * writes the annotations and the unlabeled text to the temp files and converts them by the
 * record's group name into lines. It stores those lines joined on the record and finally marks
 * both the record and the history as done. On any exception it restores the earlier learn status
 * and logs a failure entry.
 */
package com.seldatix.labelproj.api;

import com.seldatix.file.FileUtil;
import com.seldatix.file.TextWriter;
import com.seldatix.labelproj.api.dependency.InverseDependencyResultParsing;
import com.seldatix.labelproj.api.namedentity.InverseEntityResultParsing;
import com.seldatix.labelproj.dao.AnnotationDao;
import com.seldatix.labelproj.dao.AnnotationDaoImpl;
import com.seldatix.labelproj.dao.DocumentDao;
import com.seldatix.labelproj.dao.DocumentDaoImpl;
import com.seldatix.labelproj.dao.JobHistoryDao;
import com.seldatix.labelproj.dao.JobHistoryDaoImpl;
import com.seldatix.labelproj.dao.RecordDao;
import com.seldatix.labelproj.dao.RecordDaoImpl;
import com.seldatix.labelproj.resource.Annotation;
import com.seldatix.labelproj.resource.Document;
import com.seldatix.labelproj.resource.JobHistory;
import com.seldatix.labelproj.resource.Record;
import com.google.common.base.Joiner;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 작업자가 생성한 애노테이션으로부터 학습데이터를 생성하고
 * 레코드의 학습데이터에 등록하는 클래스
 */
public class TrainSetSaver
{
    private String unlabeledPathname;
    private String annotationPathname;
    private String trainSetPathname;
    private RecordDao recordDao = new RecordDaoImpl();
    private Record record;
    private Document document;
    /**
     * Both job-history fields are set only inside save, so the history helpers below work only
     * after save has created them.
     */
    private JobHistoryDao jobHistoryDao;
    private JobHistory jobHistory;
    
    /**
     * Loads the record by its id first, because the document lookup needs the record's doc id.
     */
    public TrainSetSaver(int recordId, int recordSeq) throws IOException
    {
        record = recordDao.getRecord(recordId);

        DocumentDao documentDao = new DocumentDaoImpl();                    /* 문서 정보 검색 */
        document = documentDao.getDocument(record.getDocId());

        // Only the absolute paths are kept, and later steps reopen the files by pathname; each
        // file is removed when the JVM exits.
        File unlabeledFile = File.createTempFile("unlabeled", "tmp");
        File labeledFile = File.createTempFile("annotations", "tmp");
        File trainSetFile = File.createTempFile("train", "tmp");
        unlabeledPathname = unlabeledFile.getAbsolutePath();
        annotationPathname = labeledFile.getAbsolutePath();
        trainSetPathname = trainSetFile.getAbsolutePath();
        unlabeledFile.deleteOnExit();
        labeledFile.deleteOnExit();
        trainSetFile.deleteOnExit();
    }

    public static void main(String[] args)
    {
        TrainSetSaver saver;

        try {
            saver = new TrainSetSaver(10, 7);
            saver.save();
            System.out.println(saver.getTrainSetPathname());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The old learn status is read before anything changes, so the catch block can put it back.
     * Every failure is caught, printed and not rethrown, so a caller sees it only through the
     * restored status and the failure history entry.
     */
    public void save() throws IOException
    {
        String learnStatOld = record.getLearnStat();
        
        try {
            jobHistoryDao = new JobHistoryDaoImpl();                 /* 작업이력 생성 */
            jobHistory = new JobHistory(record.getRecordId(), record.getRecordSeq(), "학습데이터", record.getRegId());

            updateJobHistoryBeforeSave();
            updateRecordBeforeSave();

            preprocess();

            // Calling equals on the literal keeps a null group name from throwing. "namedentity"
            // and any unrecognised group, null included, take the named-entity path, and only
            // "syntactic" takes the dependency path.
            if("namedentity".equals(record.getGroupName()))
                saveTrainSetNer();
            else if ("syntactic".equals(record.getGroupName()))
                saveTrainSetDp();
            else
                saveTrainSetNer();
            
            updateRecordAfterSave();
            updateJobHistoryAfterSave();
        } catch (Exception e) {
            e.printStackTrace();
            record.setLearnStat(learnStatOld);
            recordDao.updateRecord(record);
            updateJobHistoryAfterException();
        }
    }

    private void updateJobHistoryBeforeSave() {
        jobHistory.setJob("시작");
        setNoteAndSaveJobHistroy();
    }

    private void  updateJobHistoryAfterSave() {
        jobHistory.setJob("종료");
        setNoteAndSaveJobHistroy();
    }

    private void updateJobHistoryAfterException()
    {
        jobHistory.setJob("실패");
        setNoteAndSaveJobHistroy();
    }

    /**
     * Each start, end or failure call saves one history entry whose note is built from the
     * document subject and the converted group name.
     */
    private void setNoteAndSaveJobHistroy()
    {
        String groupName = Labeler.transformGroupName(record.getGroupName());
        jobHistory.makeAndSetNote(document.getSubject(), "학습데이터 생성", groupName);
        jobHistoryDao.saveJobHistory(jobHistory);
    }

    private void updateRecordBeforeSave() {
        updateLearnStatFromRecord("처리중");
    }

    private void updateRecordAfterSave() {
        updateLearnStatFromRecord("자동");
    }

    private void updateLearnStatFromRecord(String learnStat)
    {
        record.setLearnStat(learnStat);
        recordDao.updateRecord(record);
    }

    /**
     * Both temp files must be filled here, because the train-set builders read the unlabeled and
     * annotation paths right after this.
     */
    private void preprocess() throws IOException
    {
        getAndWriteAnnotations();
        getDocumentAndWriteUnlabeled();
    }

    private void getDocumentAndWriteUnlabeled() throws IOException
    {
        // Points the labeler at this saver's unlabeled temp path before the raw data is fetched
        // and preprocessed.
        Labeler labeler = Labeler.getInstance(record.getRecordId(), record.getRecordSeq(), record.getDocId(), "donga");
        labeler.setUnlabeledData(this.unlabeledPathname);
        labeler.getAndWriteRawData();
        labeler.preprocess();
    }

    private void getAndWriteAnnotations()
    {
        AnnotationDao annotationDao  = new AnnotationDaoImpl();
        List<Annotation> annotations = annotationDao.getAnnotations(record.getRecordId(), record.getRecordSeq());

        // Writes one line per annotation using its toString; if the record has no annotations, the
        // file stays empty.
        TextWriter textWriter = new TextWriter(annotationPathname);
        for (Annotation annotation:annotations)
            textWriter.append(annotation.toString());
        textWriter.close();
    }

    private void saveTrainSetNer() {                                /* 학습데이터 생성 */
        InverseEntityResultParsing ipl = new InverseEntityResultParsing();    /* 개체명 annotations를 읽어들이는 객체 */
        Parsing pu = new Parsing();                                     /* 파싱 유틸 객체 */
        FileUtil fu = new FileUtil();                                   /* 파일 유틸 객체 */

        // Loads the unlabeled text together with the annotation file, and the parser then turns
        // that loaded state into named-entity training lines.
        ipl.loadInverseParsingEntityToBrat(this.unlabeledPathname, annotationPathname);/* annotations를 읽어들임*/
        List<String> resultList = pu.parsingBratEntity(ipl);            /* 브랫형식을 개체명 학습형식으로 파싱 */

        updateLearnDataFromRecord(resultList);
    }
    
    private void saveTrainSetDp()                                /* 학습데이터 생성 */
    {
        InverseDependencyResultParsing idrp = new InverseDependencyResultParsing(); /* 구문분석 annotations를 읽어들이는 객체 */
        Parsing pu = new Parsing();                                     /* 파싱 유틸 객체 */
        FileUtil fu = new FileUtil();                                   /* 파일 유틸 객체 */

        // Loads the same two files for dependency annotations before they are parsed into
        // dependency training lines.
        idrp.loadInverseParsingDependencyToBrat(this.unlabeledPathname, annotationPathname);
        List<String> resultList = pu.parsingBratDependency(idrp);

        updateLearnDataFromRecord(resultList);
    }

    /**
     * Joins the lines with newlines, so ["a","b"] becomes "a\nb" and an empty list becomes "". The
     * method returns true whenever it returns, because a failed update throws instead.
     */
    private boolean updateLearnDataFromRecord(List<String> parts) {
        record.setLearnData(Joiner.on("\n").join(parts));
        if (!recordDao.updateLearnData(record))
            throw new IllegalStateException("학습데이터 저장 실패");    /* 실패를 종료로 기록하지 않도록 save 에 알림 */
        return true;
    }

    public String getTrainSetPathname() {
        return trainSetPathname;
    }
}
